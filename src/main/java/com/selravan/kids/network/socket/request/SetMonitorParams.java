package com.selravan.kids.network.socket.request;

/**
 * "setmonitor": Asks the watch to call back the given number, to listen in.
 */
public class SetMonitorParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String username;
    private String channel = "西瓜皮";

    public SetMonitorParams(String userkey, String userid, String terminalid, String username) {
        super("setmonitor");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.username = username;
    }
}
