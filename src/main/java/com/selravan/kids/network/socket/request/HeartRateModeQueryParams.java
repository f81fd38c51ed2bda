/*
 * Builds a heartratemodequery request from only a user key and a terminal id, with no user id, and
 * reports HeartRateModeQueryResult as its response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.HeartRateModeQueryResult;

import java.lang.reflect.Type;

public class HeartRateModeQueryParams extends BasicParams {
    private String channel = "西瓜皮";
    private String userkey;
    private String terminalid;

    public HeartRateModeQueryParams(String userkey, String terminalid) {
        super("heartratemodequery");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return HeartRateModeQueryResult.class;
    }
}
