package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.BasicResult;

import java.lang.reflect.Type;

/**
 * A request to the command server: serialised with its subclass's fields as JSON, "cmd" naming the
 * command. getResponsePojo names the reply's class.
 */
public class BasicParams {
    private final String cmd;

    public BasicParams(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public Type getResponsePojo() {
        return BasicResult.class;
    }
}
