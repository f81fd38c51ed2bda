/*
 * Asks whether this user's video calls with the watch are paid for, and reads the reply as
 * VideoCallInfoResult, where an ifbuy of "1" means they are.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.VideoCallInfoResult;

import java.lang.reflect.Type;

/**
 * "videocallinfo": Whether video calls with the watch are bought (ifbuy "1").
 */
public class VideoCallInfoParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    /**
     * Same fixed value as in each request class.
     */
    private String channel = "西瓜皮";

    public VideoCallInfoParams(String userkey, String userid, String terminalid) {
        super("videocallinfo");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return VideoCallInfoResult.class;
    }
}
