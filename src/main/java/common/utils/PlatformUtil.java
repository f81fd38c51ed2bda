package common.utils;

import android.content.Context;

import common.MyLifecycleHandler;

public class PlatformUtil {
    /** Whether one of the app's activities is started. */
    public static boolean isRunningForeground(Context context) {
        return MyLifecycleHandler.isApplicationInForeground();
    }
}
