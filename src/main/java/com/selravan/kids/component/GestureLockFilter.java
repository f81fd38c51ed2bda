package com.selravan.kids.component;

import android.app.Activity;

/**
 * Activities left out of the app's started-activity count: the gesture-lock screen, which this
 * app doesn't have.
 */
public class GestureLockFilter {
    public static boolean doFilter(Activity activity) {
        return false;
    }
}
