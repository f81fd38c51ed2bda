/*
 * Asks for the watch's friend list, identified by terminal id and imei, and reads the reply as
 * QueryFriendResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryFriendResult;

import java.lang.reflect.Type;

/**
 * "queryfriend": The watch's friends.
 */
public class QueryFriendParams extends BasicParams {
    private String userid;
    private String userkey;
    private String terminalid;
    private String imei;
    private String channel = "西瓜皮";

    /**
     * Takes userid before userkey; both are Strings, so a call that swaps them compiles without
     * error.
     */
    public QueryFriendParams(String userid, String userkey, String terminalid, String imei) {
        super("queryfriend");
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.imei = imei;
    }

    @Override
    public Type getResponsePojo() {
        return QueryFriendResult.class;
    }
}
