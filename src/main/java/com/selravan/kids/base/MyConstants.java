package com.selravan.kids.base;

/**
 * App-wide paths (set by MyApplication at start) and switches.
 */
public class MyConstants {
    public static String BASE_PATH;
    public static String ICON_PATH;
    public static String TEMP_PATH;
    public static String CHAT_PATH;
    public static String IMG_PATH;
    /** Updates open the download page in a browser instead of downloading the package. */
    public static boolean newUpDataChannel = false;
    /** Video calls with watches are offered. */
    public static boolean VideoCallEnabled = true;
    /** A valid e-mail address. */
    public static final String EMIAL_PATT = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /** Version of the permission notice; a new one is shown once. */
    public static int PERMISSION_VER = 1;
}
