/*
 * Asks for one watch's step count using the user key and terminal id, and reads the reply as
 * StepResult, which gives the steps and the time they were counted.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.StepResult;

import java.lang.reflect.Type;

/**
 * "querystep": the watch's steps today.
 */
public class StepParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";

    public StepParams(String userkey, String terminalid) {
        super("querystep");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return StepResult.class;
    }
}
