package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "getpushnotification": per watch, how many user, device, chat and image notices wait.
 */
public class GetPushNotificationResult extends BasicResult {
    public Result result;

    public static class Result {
        public List<MessageCount> terminallist;
    }

    public static class MessageCount {
        public String terminalid;
        public int usercount;
        public int terminalcount;
        public int chatcount;
        public int imgcount;
    }
}
