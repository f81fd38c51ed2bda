package com.selravan.kids.util;

import com.selravan.kidsKt.util.KtLog;

/**
 * The app's log, over KtLog: i for general lines, n for network lines, e for errors.
 */
public class Logger {

    public static void i(String msg) {
        KtLog.INSTANCE.log(msg);
    }

    public static void n(String msg) {
        KtLog.INSTANCE.logNet(msg);
    }

    public static void e(Throwable throwable) {
        KtLog.INSTANCE.log(throwable);
    }
}
