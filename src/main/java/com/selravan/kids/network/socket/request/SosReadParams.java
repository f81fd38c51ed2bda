/*
 * Acknowledges a watch's SOS on the user's behalf. The reply is the default BasicResult, whose
 * code 0 signals success.
 */
package com.selravan.kids.network.socket.request;

/**
 * "sosread": the user got the watch's SOS.
 */
public class SosReadParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public SosReadParams(String userkey, String userid, String terminalid) {
        super("sosread");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
