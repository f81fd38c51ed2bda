package com.selravan.kids.util;

import android.app.Application;

import com.selravan.kidsKt.util.KtSdkInit;

/**
 * The SDK set-up that waits for the user's consent to the privacy policy.
 */
public class AgreeSdkInit {
    private static final AgreeSdkInit INSTANCE = new AgreeSdkInit();

    public static AgreeSdkInit getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        KtSdkInit.INSTANCE.agreeInit(application);
    }
}
