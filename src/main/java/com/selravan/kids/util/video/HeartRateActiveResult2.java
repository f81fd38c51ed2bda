package com.selravan.kids.util.video;

import com.selravan.kids.network.socket.response.BasicResult;

/**
 * Reply to "videoactive": whether the watch is logged in to the video service (iflogin 1), state 2
 * when it is off.
 */
public class HeartRateActiveResult2 extends BasicResult {
    public Result result;

    public static class Result {
        public int iflogin;
        public int state;
    }
}
