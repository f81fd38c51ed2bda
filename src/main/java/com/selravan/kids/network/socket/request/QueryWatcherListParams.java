/*
 * Requests everyone bound to the watch using the user key and terminal id. The reply is read as
 * QueryWatcherListResult, where each entry carries a Phone, a user name, an area code and an
 * isowner flag.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryWatcherListResult;

import java.lang.reflect.Type;

/**
 * "querywatcherlist": The watch's watchers (admin and others).
 */
public class QueryWatcherListParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";

    public QueryWatcherListParams(String userkey, String terminalid) {
        super("querywatcherlist");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return QueryWatcherListResult.class;
    }
}
