/*
 * Builds a terminallist request from a user key and user id, and reports TerminallistResult as its
 * response type, with only the fixed channel added.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.TerminallistResult;

import java.lang.reflect.Type;

public class TerminalListParams extends BasicParams {
    private String userkey;
    private String userid;

    private String channel = "西瓜皮";

    public TerminalListParams(String userkey, String userid) {
        super("terminallist");
        this.userkey = userkey;
        this.userid = userid;
    }

    @Override
    public Type getResponsePojo() {
        return TerminallistResult.class;
    }

}
