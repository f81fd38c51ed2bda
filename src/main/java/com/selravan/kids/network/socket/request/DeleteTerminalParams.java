package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.DeleteTerminalResult;

import java.lang.reflect.Type;

/**
 * "deleteterminal": Unbinds the watch from the user; ownerstatus 2 in the reply asks an admin to hand over first.
 */
public class DeleteTerminalParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public DeleteTerminalParams(String userkey, String userid, String terminalid) {
        super("deleteterminal");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return DeleteTerminalResult.class;
    }
}
