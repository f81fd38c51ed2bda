/*
 * Fetches one watch's configuration using the user key and terminal id. The reply is read as
 * TerminalConfigResult, whose integer switches, with 1 meaning on, tell callers which features
 * that watch offers.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.TerminalConfigResult;

import java.lang.reflect.Type;

/**
 * "terminalconfig": The watch's config: imei, feature switches.
 */
public class TerminalConfigParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";

    public TerminalConfigParams(String userkey, String terminalid) {
        super("terminalconfig");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return TerminalConfigResult.class;
    }
}
