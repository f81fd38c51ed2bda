/*
 * Holds the ids for a deletefriend request, including the watch's imei. There is no
 * getResponsePojo override, so the reply type stays BasicResult and callers learn only code and
 * desc.
 */
package com.selravan.kids.network.socket.request;

/**
 * "deletefriend": Removes a friend (phoneid) of the watch.
 */
public class DeleteFriendParams extends BasicParams {
    private String userid;
    private String userkey;
    private String terminalid;
    private String imei;
    private String phoneid;
    /**
     * Same fixed value as in each request class.
     */
    private String channel = "西瓜皮";

    public DeleteFriendParams(String userid, String userkey, String terminalid, String imei, String phoneid) {
        super("deletefriend");
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.imei = imei;
        this.phoneid = phoneid;
    }
}
