package com.selravan.kids.juphoon;

import com.selravan.kids.juphoon.listener.onCallNotConnectedHangUp;

/**
 * The app's wrapper of the video-call SDK: its notification settings and the hang-up report.
 */
public class JCSDK {
    private static final JCSDK INSTANCE = new JCSDK();
    private boolean debugEnable;
    private int appIconRes;
    private boolean showNotification;
    private int appNameRes;
    private int notificationTitleRes;
    private int notificationContentRes;
    private String notificationChannelId;
    private onCallNotConnectedHangUp onCallNotConnectedHangUp;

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
}
