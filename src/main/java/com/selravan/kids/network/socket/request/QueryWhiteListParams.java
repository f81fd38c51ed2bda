/*
 * Requests the numbers on the watch's white list and reads the reply as QueryWhiteListResult,
 * where each entry carries a Phone, a phoneid and a user name.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryWhiteListResult;

import java.lang.reflect.Type;

/**
 * "querywhitelist": The watch's white-list numbers.
 */
public class QueryWhiteListParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";

    public QueryWhiteListParams(String userkey, String terminalid) {
        super("querywhitelist");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return QueryWhiteListResult.class;
    }
}
