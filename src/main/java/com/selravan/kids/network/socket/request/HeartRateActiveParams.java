/*
 * Builds a heartrateactive request for one terminal from a user key, user id and terminal id, and
 * reports HeartRateActiveResult as its response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.HeartRateActiveResult;

import java.lang.reflect.Type;

public class HeartRateActiveParams extends BasicParams {
    private String channel = "西瓜皮";
    private String userkey;
    private String userid;
    private String terminalid;

    /**
     * The arguments are stored as given, in userkey, userid, terminalid order.
     */
    public HeartRateActiveParams(String userkey, String userid, String terminalid) {
        super("heartrateactive");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return HeartRateActiveResult.class;
    }
}
