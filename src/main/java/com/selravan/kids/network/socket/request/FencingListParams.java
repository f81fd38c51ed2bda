/*
 * Asks for one watch's fence list using only the user key and terminal id, with no user id. The
 * reply is read as FencingListResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.FencingListResult;

import java.lang.reflect.Type;

/**
 * "fencinglist": the watch's safe areas.
 */
public class FencingListParams extends BasicParams {
    private String userkey;
    private String terminalid;
    /**
     * Same fixed value as in each request class.
     */
    private String channel = "西瓜皮";

    public FencingListParams(String userkey, String terminalid) {
        super("fencinglist");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return FencingListResult.class;
    }
}
