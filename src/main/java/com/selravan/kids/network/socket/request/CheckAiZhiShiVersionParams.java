/*
 * Builds an askversion request from a user id and key, and reports AiZhiShiVersionResult as its
 * response type; apart from the fixed channel it carries nothing else.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.AiZhiShiVersionResult;

import java.lang.reflect.Type;

public class CheckAiZhiShiVersionParams extends BasicParams {

    private String channel = "西瓜皮";
    private String userid;
    private String userkey;

    public CheckAiZhiShiVersionParams(String userid, String userkey) {
        super("askversion");
        this.userid = userid;
        this.userkey = userkey;
    }

    @Override
    public Type getResponsePojo() {
        return AiZhiShiVersionResult.class;
    }
}
