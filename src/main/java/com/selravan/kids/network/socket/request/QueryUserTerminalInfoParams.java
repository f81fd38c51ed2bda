/*
 * Asks for the stored profiles of one or more of the user's watches and reads them as
 * QueryUserTerminalInfoResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

import java.lang.reflect.Type;

/**
 * "queryuserterminalinfo": The infos of the user's watches; userterminalid joins several ids with commas.
 */
public class QueryUserTerminalInfoParams extends BasicParams {
    private String userkey;
    /**
     * For example, "12,34" asks for two watches, and the result list then holds two entries in
     * that order.
     */
    private String userterminalid;
    private String channel = "西瓜皮";

    public QueryUserTerminalInfoParams(String userkey, String userterminalid) {
        super("queryuserterminalinfo");
        this.userkey = userkey;
        this.userterminalid = userterminalid;
    }

    @Override
    public Type getResponsePojo() {
        return QueryUserTerminalInfoResult.class;
    }
}
