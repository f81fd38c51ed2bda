/*
 * Carries a changeterminalowner request that names a terminal by both terminalid and imei,
 * together with the username involved and a time string.
 */
package com.selravan.kids.network.socket.request;

public class ChangeTerminalOwnerParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String imei;
    private String username;
    private String time;
    private String channel = "西瓜皮";

    /**
     * time is taken from the caller as given rather than stamped here, unlike AuthPhoneParams.
     */
    public ChangeTerminalOwnerParams(String userkey, String userid, String terminalid, String imei, String username, String time) {
        super("changeterminalowner");
        this.imei = imei;
        this.username = username;
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.time = time;
    }
}
