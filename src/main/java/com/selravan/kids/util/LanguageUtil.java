package com.selravan.kids.util;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.selravan.kids.config.userdefault.AppDefault;

import java.util.Locale;

/**
 * The app's language: the one the user chose (stored in AppDefault), else the phone's.
 */
public class LanguageUtil {
    private static final LanguageUtil INSTANCE = new LanguageUtil();
    private Locale locale = Locale.getDefault();

    public static LanguageUtil getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Locale chosen = new AppDefault().getLocaleNull();
        if (chosen != null) {
            locale = chosen;
            Resources resources = application.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(chosen);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public boolean isSimpleChineseLanuage() {
        return "zh".equals(locale.getLanguage()) && !isTraditionalChineseLanuage();
    }

    public boolean isTraditionalChineseLanuage() {
        return "zh".equals(locale.getLanguage())
                && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) || "Hant".equals(locale.getScript()));
    }
}
