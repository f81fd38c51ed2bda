/*
 * Builds a resetterminal command from the user key, user id and terminal id. The reply stays the
 * BasicResult default, so only code and desc come back.
 */
package com.selravan.kids.network.socket.request;

/**
 * "resetterminal": Factory reset of the watch.
 */
public class ResetTerminalParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public ResetTerminalParams(String userkey, String userid, String terminalid) {
        super("resetterminal");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
