/*
 * Toggles one silence period of the watch by its silenceid. Unlike most commands it sends no user
 * id, and the reply is the default BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * "updatesilence": switches a class-silence period on (1) or off (0).
 */
public class UpdateSilenceParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private String silenceid;
    /**
     * An int flag, 1 or 0, not a boolean.
     */
    private int isopen;
    private String channel = "西瓜皮";

    public UpdateSilenceParams(String userkey, String terminalid, String silenceid, int isopen) {
        super("updatesilence");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.silenceid = silenceid;
        this.isopen = isopen;
    }
}
