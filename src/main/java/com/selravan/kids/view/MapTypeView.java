/*
 * A text button that toggles the map between satellite and normal, publishing the chosen type
 * through a BehaviorSubject so a new subscriber gets the current value at once. Each change is
 * also saved in the user's map settings once setContext has been called. The label names the type
 * a tap would switch to.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selravan.kids.R;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.config.userdefault.UserDefault;
import com.selravan.kids.util.watch.map.MapUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A button that switches the map between the normal and the satellite view; the choice is kept
 * for the user.
 */
public class MapTypeView extends AppCompatTextView {
    private final BehaviorSubject<String> type = BehaviorSubject.create();
    private MvpBaseActivity context;

    public MapTypeView(Context context) {
        this(context, null);
    }

    public MapTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Before any setType the subject holds no value, so the first tap selects satellite.
        setOnClickListener(v -> setType(MapUtil.TYPE_SATELLITE.equals(type.getValue()) ? MapUtil.TYPE_NORMAL : MapUtil.TYPE_SATELLITE));
    }

    public void setContext(MvpBaseActivity context) {
        this.context = context;
    }

    public void setType(String mapType) {
        // Any value but satellite, null included, is kept as normal.
        String value = MapUtil.TYPE_SATELLITE.equals(mapType) ? MapUtil.TYPE_SATELLITE : MapUtil.TYPE_NORMAL;
        setText(MapUtil.TYPE_SATELLITE.equals(value) ? R.string.map_type_normal : R.string.map_type_satellite);
        if (context != null) {
            // Saving needs only a non-null context; the setting is keyed by the stored user id.
            new UserDefault(new AppDefault().getUserid()).setMapUISettings(value);
        }
        type.onNext(value);
    }

    public Observable<String> getType() {
        return type;
    }
}
