/*
 * Carries the user's credentials, the watch and the room for a callupwatch request. The override
 * below makes CallUpResult the reply type instead of BasicResult, so callers can read the watch's
 * answer state.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.CallUpResult;

import java.lang.reflect.Type;

/**
 * "callupwatch": asks the watch to join a video call in the room.
 */
public class CallUpWatchParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String roomid;
    /**
     * Same fixed value as in each request class.
     */
    private String channel = "西瓜皮";

    public CallUpWatchParams(String userkey, String userid, String terminalid, String roomid) {
        super("callupwatch");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.roomid = roomid;
    }

    @Override
    public Type getResponsePojo() {
        return CallUpResult.class;
    }
}
