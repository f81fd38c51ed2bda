package com.selravan.kids.network.socket.response;

/**
 * Reply to "callupwatch": how the watch took the video call (-1 nothing yet).
 */
public class CallUpResult extends BasicResult {
    public static final int STATE_CONNECTION = 0;
    public static final int STATE_ANSWER = 1;
    public static final int STATE_REJECT = 2;
    public static final int STATE_POWER_OFF = 3;
    public Result result;

    public static class Result {
        public int state;
    }
}
