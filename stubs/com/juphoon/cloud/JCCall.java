// Stand-in for the Juphoon Cloud video-call SDK: calls. A call is kept as the active one until it
// is ended, and its owner is told when it goes; nothing is streamed, so no call connects.
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.List;

public class JCCall {
    public static class CallParam {
        public final String extraParam;
        public final String ticket;

        public CallParam(String extraParam, String ticket) {
            this.extraParam = extraParam;
            this.ticket = ticket;
        }
    }

    /** Told when a call item goes. */
    public interface Callback {
        void onCallItemRemove(JCCallItem item, int reason, String description);
    }

    private final JCClient client;
    private final Callback callback;
    private final List<JCCallItem> calls = new ArrayList<>();
    private MediaConfig mediaConfig;

    public JCCall(JCClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void updateMediaConfig(MediaConfig config) {
        mediaConfig = config;
    }

    /** Starts a call; false when not logged in or the user id is empty. */
    public boolean call(String userId, boolean video, CallParam param) {
        if (!client.isLogin() || userId == null || userId.isEmpty()) {
            return false;
        }
        calls.add(new JCCallItem(userId, video));
        return true;
    }

    public boolean term(JCCallItem item, int reason, String description) {
        if (!calls.remove(item)) {
            return false;
        }
        callback.onCallItemRemove(item, reason, description);
        return true;
    }

    public List<JCCallItem> getCallItems() {
        return calls;
    }
}
