package com.selravan.kids.network.socket.request;

/**
 * "updatewhitelistkey": Whether the watch takes calls from its white list only (1) or from anyone (0).
 */
public class UpdateWhiteListKeyParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private int whitelistkey;
    private String channel = "西瓜皮";

    public UpdateWhiteListKeyParams(String userkey, String terminalid, int whitelistkey) {
        super("updatewhitelistkey");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.whitelistkey = whitelistkey;
    }
}
