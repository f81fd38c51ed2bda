/*
 * Carries a kickterminaluser request that names a username for a terminal, together with the
 * caller's userkey, userid and a time string.
 */
package com.selravan.kids.network.socket.request;

public class KickTermimalUserParams extends BasicParams {
    private String userkey;
    private String userid;
    private String time;
    private String terminalid;
    private String username;
    private String channel = "西瓜皮";

    /**
     * username comes first in the argument list, unlike the field order.
     */
    public KickTermimalUserParams(String username, String userkey, String userid, String terminalid, String time) {
        super("kickterminaluser");
        this.username = username;
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.time = time;
    }
}
