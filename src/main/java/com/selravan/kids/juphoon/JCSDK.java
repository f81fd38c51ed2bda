/*
 * An eager singleton holding the notification and debug settings, the ids of the watch being
 * called, and the hang-up listener. Log-in, log-out and calls go straight to JCManager's shared
 * client and call objects. JCManager's call wiring sends each removed call item back to
 * onCallItemRemove, which reports it with the terminal id set beforehand. setTerminalid and
 * setOnCallNotConnectedHangUp therefore need to be called before a call ends for the report to
 * name the right watch.
 */
package com.selravan.kids.juphoon;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCCallItem;
import com.selravan.kids.juphoon.listener.onCallNotConnectedHangUp;
import com.selravan.kids.juphoon.video.JCManager;

/**
 * The app's wrapper of the video-call SDK: its notification settings, log-in, calls to a watch and
 * the hang-up report.
 */
public class JCSDK {
    /**
     * Created when the class loads, so every caller sees the same settings.
     */
    private static final JCSDK INSTANCE = new JCSDK();
    private boolean debugEnable;
    private int appIconRes;
    private boolean showNotification;
    private int appNameRes;
    private int notificationTitleRes;
    private int notificationContentRes;
    private String notificationChannelId;
    /**
     * While this is null, removed calls are not reported.
     */
    private onCallNotConnectedHangUp onCallNotConnectedHangUp;
    private String peerDisplayName;
    /**
     * Set separately from terminalid; onCallItemRemove reports terminalid, not this field.
     */
    private String videoTerminalid;
    private String terminalid;

    public static JCSDK getInstance() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setAppIconRes(int appIconRes) {
        this.appIconRes = appIconRes;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setAppNameRes(int appNameRes) {
        this.appNameRes = appNameRes;
    }

    public void setNotificationTitleRes(int notificationTitleRes) {
        this.notificationTitleRes = notificationTitleRes;
    }

    public void setNotificationContentRes(int notificationContentRes) {
        this.notificationContentRes = notificationContentRes;
    }

    public void setNotificationChannelId(String notificationChannelId) {
        this.notificationChannelId = notificationChannelId;
    }

    public void setOnCallNotConnectedHangUp(onCallNotConnectedHangUp listener) {
        this.onCallNotConnectedHangUp = listener;
    }

    public boolean isLogin() {
        // Asks the shared client each time rather than keeping a flag of its own.
        return JCManager.getInstance().client.isLogin();
    }

    public void login(String videoUserId, String server) {
        JCManager.getInstance().client.login(videoUserId, server);
    }

    public void logout() {
        JCManager.getInstance().client.logout();
    }

    public void setPeerDisplayName(String peerDisplayName) {
        this.peerDisplayName = peerDisplayName;
    }

    public void setVideoTerminalid(String videoTerminalid) {
        this.videoTerminalid = videoTerminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    /** A call ended before it connected (none connects here): reported with the watch's terminal id. */
    public void onCallItemRemove(JCCallItem item) {
        if (onCallNotConnectedHangUp != null) {
            // terminalid is whatever was set last, or null if it was never set.
            onCallNotConnectedHangUp.hangUp(item, terminalid);
        }
    }

    /** A video call to the watch's video id in the given room. */
    public boolean call(String videoTerminalId, String tag, String roomId) {
        // Returns the SDK's result for the call request. The watch's video id comes from the
        // argument, not from videoTerminalid.
        return JCManager.getInstance().call.call(videoTerminalId, true, new JCCall.CallParam(tag, roomId));
    }
}
