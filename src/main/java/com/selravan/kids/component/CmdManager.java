/*
 * Each call takes the application context and hands one job to NetUtil.execute. The job reads the
 * stored user key, user id and push client id when it runs, not when cmd is called. It then either
 * sends a blocking socket request through the application's network client or starts the pull
 * command.
 */
package com.selravan.kids.component;

import android.content.Context;

import com.selravan.kids.component.command.GetPushDataCommand;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.socket.request.SosReadParams;
import com.selravan.kids.network.socket.request.UpdatePushNotificationParams;
import com.selravan.kids.network.socket.response.BasicResult;

import common.utils.NetUtil;

/**
 * Work the app runs off the main thread on a code: "100" registers the push client id with the
 * server, "200" (or "") pulls the pending notices, "300" tells the server a watch's SOS arrived.
 */
public class CmdManager {
    public static final String REGISTER_PUSH = "100";
    public static final String PULL = "200";
    public static final String SOS_READ = "300";

    public static void cmd(Context context, String code) {
        // Passes no terminal id; only SOS_READ uses one.
        cmd(context, code, null);
    }

    public static void cmd(Context context, String code, String terminalid) {
        // The application context is captured so that the queued job holds no reference to a
        // calling activity.
        final Context app = context.getApplicationContext();
        NetUtil.execute(() -> {
            AppDefault appDefault = new AppDefault();
            switch (code) {
                case REGISTER_PUSH:
                    MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class,
                            new UpdatePushNotificationParams(appDefault.getUserkey(), appDefault.getUserid(), appDefault.getPushClientId(), 1));
                    break;
                case SOS_READ:
                    MyApplication.getInstance().getNetworkClient().socketBlockingRequest(BasicResult.class,
                            new SosReadParams(appDefault.getUserkey(), appDefault.getUserid(), terminalid));
                    break;
                // Any other code, including PULL and the empty string, pulls notices only when a
                // user key is stored; otherwise the job does nothing.
                default:
                    if (appDefault.getUserkey() != null) {
                        new GetPushDataCommand(app).execute();
                    }
                    break;
            }
        });
    }
}
