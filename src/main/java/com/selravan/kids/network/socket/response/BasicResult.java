package com.selravan.kids.network.socket.response;

/**
 * Every reply of the command server: code 0 is success, desc says why not.
 */
public class BasicResult {
    public int code;
    public String desc;
}
