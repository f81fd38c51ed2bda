/*
 * Requests the watch's pending messages for this user and reads the reply as QueryChatMsgResult,
 * which splits them into voice and image lists.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryChatMsgResult;

import java.lang.reflect.Type;

/**
 * "querychatmsg": The watch's pending voice and image messages to this user.
 */
public class QueryChatMsgParams extends BasicParams {
    private String userid;
    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";

    /**
     * Takes userid first and then userkey, unlike most request classes here; both are Strings, so
     * swapped arguments still compile.
     */
    public QueryChatMsgParams(String userid, String userkey, String terminalid) {
        super("querychatmsg");
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return QueryChatMsgResult.class;
    }
}
