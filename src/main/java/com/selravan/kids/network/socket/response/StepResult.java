package com.selravan.kids.network.socket.response;

/**
 * Reply to "querystep": steps today and the time of the count.
 */
public class StepResult extends BasicResult {
    public Result result;

    public static class Result {
        public int steps;
        public String time;
    }
}
