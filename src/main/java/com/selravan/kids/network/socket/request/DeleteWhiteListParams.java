/*
 * Names the watch and the white-list entry to drop. No reply class is declared, so the parent's
 * BasicResult default applies and only code and desc come back.
 */
package com.selravan.kids.network.socket.request;

/**
 * "deletewhitelist": Removes a white-list number of the watch.
 */
public class DeleteWhiteListParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * Identifies the entry to remove.
     */
    private String phoneid;
    private String channel = "西瓜皮";

    public DeleteWhiteListParams(String userkey, String userid, String terminalid, String phoneid) {
        super("deletewhitelist");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.phoneid = phoneid;
    }
}
