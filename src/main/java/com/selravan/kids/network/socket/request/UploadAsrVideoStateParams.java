package com.selravan.kids.network.socket.request;

/**
 * "uploadasrvideostate": Reports a video call's state; 3 is hung up before it connected.
 */
public class UploadAsrVideoStateParams extends BasicParams {
    private String userid;
    private String userkey;
    private String terminalid;
    private int state;
    private String channel = "西瓜皮";

    public UploadAsrVideoStateParams(String userid, String userkey, String terminalid, int state) {
        super("uploadasrvideostate");
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.state = state;
    }
}
