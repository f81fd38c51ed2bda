/*
 * Requests one watch's silence periods using the user key and terminal id, and reads the reply as
 * QuerySilenceResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QuerySilenceResult;

import java.lang.reflect.Type;

/**
 * "querysilence": the watch's class-silence periods.
 */
public class QuerySilenceParams extends BasicParams {
    private String userkey;
    private String terminalid;
    /**
     * Same fixed value as in each request class.
     */
    private String channel = "西瓜皮";

    public QuerySilenceParams(String userkey, String terminalid) {
        super("querysilence");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return QuerySilenceResult.class;
    }
}
