package common.utils;

import android.content.Context;
import android.widget.Toast;

public class PromptUtil {
    public static void toast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }
}
