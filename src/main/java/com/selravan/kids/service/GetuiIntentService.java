/*
 * Handles callbacks from the Getui push SDK. Pass-through messages and new client ids are queued
 * on one shared SingleThread. A message payload is parsed as JSON and routed by its pushTtype and
 * pType to one of three paths: a group-chat message fetch, a system notification or an EventBus
 * event. For payloads other than pushTtype "1" and "218", handling ends by sending a command
 * through CmdManager. A new client id is saved in AppDefault before the push-registration command
 * is sent. The other callbacks log what they receive.
 */
package com.selravan.kids.service;

import android.content.Context;
import android.text.TextUtils;

import cn.brinobex.product.util.thread.SingleThread;

import com.selravan.kids.bean.GetuiReceiveMessage;
import com.selravan.kids.bean.PushNotification;
import com.selravan.kids.component.CmdManager;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.logic.GetGroupChatMessage;
import com.selravan.kids.util.Logger;
import com.selravan.kids.util.NotificationUtil;
import com.selravan.kids.util.PushManagerUtil;
import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import common.utils.GsonFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {

    /**
     * The one queue, shared by message handling and client-id handling, that runs their work
     * through addRun.
     */
    private final SingleThread thread = new SingleThread();

    public GetuiIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.i("onReceiveServicePid -> " + pid);
    }

    private static int cnt=0;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The parsing and network work is queued on the thread instead of running in the callback.
        thread.addRun(() -> {
            Logger.i("收到透传消息");
            byte[] payload = msg.getPayload();
            // Supplies the user key and user id that getGroupMsg passes on.
            AppDefault ad = new AppDefault();

            // The payload is decoded with the platform default charset; a missing one is empty.
            String data = payload != null ? new String(payload) : "";
            // jsonObject stays null when the data is not valid JSON, which includes the empty
            // string used when there is no payload. The exception is only printed.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                Logger.i("jsonObject="+jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every path sends PULL unless the Gson parse below finds adType "1".
            String cmdString = CmdManager.PULL;
            if (payload != null) {
                Logger.i( "data=" + data);
                try {
                    // A null jsonObject throws here. The catch below absorbs it, and handling
                    // moves on to the Gson parse.
                    String pTtype = jsonObject.optString("pushTtype");
                    // optString returns an empty string for a missing key, so such a payload falls
                    // into the default branch.
                    switch (pTtype) {
                        case "1":
                            getGroupMsg(this, ad, jsonObject);
                            break;
                        case "218":
                            if ("201".equals(jsonObject.optString("pType"))) {
                                getGroupMsg(this, ad, jsonObject);
                            } else if ("218".equals(jsonObject.optString("pType"))) {
                                // With no activities counted, a system notification is shown.
                                // Otherwise a PushNotification event is posted on EventBus for the
                                // screens on display.
                                if (MyApplication.getInstance().getActivityCount() <= 0) {
                                    NotificationUtil.showNotification("", 1, jsonObject.optString("title"), jsonObject.optString("content"), jsonObject, true);
                                } else {
                                    PushNotification n = new PushNotification();
                                    n.pushType = jsonObject.optString("pType");
                                    n.jsonObject = jsonObject;
                                    EventBus.getDefault().post(n);
                                }
                            } else if ("219".equals(jsonObject.optString("pType"))) {
                                PushNotification n = new PushNotification();
                                n.pushType = jsonObject.optString("pType");
                                n.jsonObject = jsonObject;
                                EventBus.getDefault().post(n);
                            }
                            break;
                        default:
                    }
                    // Payloads with pushTtype "1" or "218" are fully handled above. They return
                    // here, so no CmdManager command is sent for them.
                    if(pTtype!=null && "1".equals(jsonObject.optString("pushTtype"))){
                        return;
                    }if(pTtype!=null && "218".equals(jsonObject.optString("pushTtype"))){
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i("个推消息内容:" + data);
                // Any other payload is parsed a second time into GetuiReceiveMessage. adType "1"
                // sends an empty command. Anything else fetches group messages and sends
                // CmdManager.PULL.
                GetuiReceiveMessage resultMsg = null;
                try {
                    resultMsg = GsonFactory.newInstance().fromJson(data, GetuiReceiveMessage.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (resultMsg != null && "1".equals(resultMsg.adType)) {
                    cmdString = "";
                } else {
                    getGroupMsg(this, ad, jsonObject);
                }
            } else {
                // With no payload, jsonObject is null. The group fetch runs with that null object,
                // and then PULL is sent.
                getGroupMsg(this, ad, jsonObject);
            }
            // The command uses the Context given to the callback that queued this work.
            CmdManager.cmd(context, cmdString);
            Logger.i("cmdManager.cmd");
            Logger.i("MyApp=" + ((MyApplication.getInstance() != null) ? "true" : "false"));
        });
    }

    /**
     * Builds a group-chat message request from the current user's key and id plus the push JSON,
     * which may be null. It then hands the request to PushManagerUtil.getPushData.
     */
    private void getGroupMsg(Context context, AppDefault ad, JSONObject jsonObject) {
        GetGroupChatMessage groupChatMessage =
                new GetGroupChatMessage(context, ad.getUserkey(), ad.getUserid(), jsonObject);
        PushManagerUtil.getPushData(groupChatMessage);
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        Logger.i("onReceiveClientId -> " + "clientid = " + cid);
        // An empty client id is ignored. A valid one is saved first, then CmdManager.REGISTER_PUSH
        // is sent.
        if (!TextUtils.isEmpty(cid)) {
            thread.addRun(() -> {
                Logger.i("获取clientid成功");
                AppDefault mAppDefault = new AppDefault();
                mAppDefault.setPushClientId(cid);
                CmdManager.cmd(context, CmdManager.REGISTER_PUSH);
            });
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.i("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.i("onReceiveCommandResult -> " + cmdMessage);

        cmdMessage.getAction();
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Logger.i("onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Logger.i("onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }
}
