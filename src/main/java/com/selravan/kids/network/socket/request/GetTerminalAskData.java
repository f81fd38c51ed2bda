/*
 * Builds a getaskuserterminal request for one terminal and reports TerminalAskDataResult as its
 * response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.TerminalAskDataResult;

import java.lang.reflect.Type;

public class GetTerminalAskData extends BasicParams {
    String userkey;
    int type;
    String terminalid;
    String userid;

    private String channel = "西瓜皮";

    /**
     * The arguments come in userid, userkey, terminalid, type order, and the int type is stored
     * unchanged.
     */
    public GetTerminalAskData(String userid, String userkey, String terminalid, int type) {
        super("getaskuserterminal");
        this.userid = userid;
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.type = type;
    }

    @Override
    public Type getResponsePojo() {
        return TerminalAskDataResult.class;
    }
}
