package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "querychatmsg": the watch's voice and image messages waiting for this user.
 */
public class QueryChatMsgResult extends BasicResult {
    public Result result;

    public static class Result {
        public String terminalid;
        public List<Voice> voice;
        public List<Img> img;
    }

    public static class Voice {
        public String datetime;
        public String msgid;
        public int category;
    }

    public static class Img {
        public String datetime;
        public String msgid;
        public int imgType;
    }
}
