package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.UserReadResult;

import java.lang.reflect.Type;

/**
 * "userread": The user's pending notices about the watch: requests to bind, owner changes, kicks.
 */
public class UserReadParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";

    public UserReadParams(String userkey, String userid, String terminalid) {
        super("userread");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return UserReadResult.class;
    }
}
