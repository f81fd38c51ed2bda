/*
 * Requests pending-notice counts for the user as a whole, so unlike most requests it names no
 * terminal. The reply type is GetPushNotificationResult, whose list holds one MessageCount per
 * watch.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.GetPushNotificationResult;

import java.lang.reflect.Type;

/**
 * "getpushnotification": Counts of the user's pending notices, per watch.
 */
public class GetPushNotificationParams extends BasicParams {
    private String userkey;
    private String userid;
    private String channel = "西瓜皮";

    public GetPushNotificationParams(String userkey, String userid) {
        super("getpushnotification");
        this.userkey = userkey;
        this.userid = userid;
    }

    @Override
    public Type getResponsePojo() {
        return GetPushNotificationResult.class;
    }
}
