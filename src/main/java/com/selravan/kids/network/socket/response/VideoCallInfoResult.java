package com.selravan.kids.network.socket.response;

/**
 * Reply to "videocallinfo": ifbuy "1" when video calls are bought.
 */
public class VideoCallInfoResult extends BasicResult {
    public Result result;

    public static class Result {
        public String ifbuy;
    }
}
