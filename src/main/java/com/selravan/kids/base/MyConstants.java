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
    /** Version of the permission notice; a new one is shown once. */
    public static int PERMISSION_VER = 1;
}
