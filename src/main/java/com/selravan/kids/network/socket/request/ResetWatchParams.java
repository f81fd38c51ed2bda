/*
 * Sends rebootterminal, a reboot, even though the class name says reset; ResetTerminalParams sends
 * the factory reset. The reply is the default BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * "rebootterminal": Reboots the watch.
 */
public class ResetWatchParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public ResetWatchParams(String userkey, String userid, String terminalid) {
        super("rebootterminal");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
