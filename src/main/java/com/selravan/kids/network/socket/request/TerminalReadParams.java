/*
 * Fetches one watch's pending device notices for this user, needing the user key, user id and
 * terminal id. The reply is read as TerminalReadResult, which keeps each notice kind in its own
 * list.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.TerminalReadResult;

import java.lang.reflect.Type;

/**
 * "terminalread": The watch's pending device notices: charging, low battery, fences, SOS, detached.
 */
public class TerminalReadParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public TerminalReadParams(String userkey, String userid, String terminalid) {
        super("terminalread");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return TerminalReadResult.class;
    }
}
