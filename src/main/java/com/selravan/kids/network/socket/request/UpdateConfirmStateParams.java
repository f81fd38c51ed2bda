/*
 * Sets one watch's consent rule for new watchers. No reply class is declared, so the BasicResult
 * default applies.
 */
package com.selravan.kids.network.socket.request;

/**
 * "updateconfirmstate": Whether new watchers need the admin's consent (1) or not (0).
 */
public class UpdateConfirmStateParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * Sent as a plain int, 1 or 0; nothing here rejects any other value.
     */
    private int confirmstate;
    private String channel = "西瓜皮";

    public UpdateConfirmStateParams(String userkey, String userid, String terminalid, int confirmstate) {
        super("updateconfirmstate");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.confirmstate = confirmstate;
    }
}
