package cn.brinobex.product.util;

import android.util.Log;

/**
 * The Java side's log: prints only while debug is on.
 */
public class Plog {
    private static final String TAG = "Plog";
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Plog.debug = debug;
    }

    public static void e(Throwable throwable) {
        if (debug) {
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }
}
