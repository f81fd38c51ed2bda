/*
 * Carries the user key, user id and terminal id for a searchterminal command. No reply class is
 * declared, so BasicResult's code reports success as 0.
 */
package com.selravan.kids.network.socket.request;

/**
 * "searchterminal": Makes the watch ring, to find it.
 */
public class SearchParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public SearchParams(String userkey, String userid, String terminalid) {
        super("searchterminal");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }
}
