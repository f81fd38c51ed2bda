// Stand-in for the Getui push SDK: starting it registers the app's receiving service and hands it
// a client id of this device. No push server can be had here, so nothing else arrives on its own.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
    }

    public void initialize(Context context) {
        if (service != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, "gt-" + id));
        }
    }
}
