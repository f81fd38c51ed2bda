package com.selravan.kids.util;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.selravan.kids.service.GetuiIntentService;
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
        PushManager.getInstance().registerPushIntentService(application, GetuiIntentService.class);
        PushManager.getInstance().initialize(application);
    }
}
