/*
 * Carries the user key, user id and terminal id for a shutdown command. The reply is the default
 * BasicResult, with code 0 meaning success.
 */
package com.selravan.kids.network.socket.request;

/**
 * "shutdown": Powers the watch off.
 */
public class ShutDownParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public ShutDownParams(String userkey, String userid, String terminalid) {
        super("shutdown");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
