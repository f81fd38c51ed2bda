package com.selravan.kids.bean;

import org.json.JSONObject;

/**
 * A push notice posted to the screens in front: its type and payload.
 */
public class PushNotification {
    public String pushType;
    public JSONObject jsonObject;
}
