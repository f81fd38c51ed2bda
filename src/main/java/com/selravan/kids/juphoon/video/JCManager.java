package com.selravan.kids.juphoon.video;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCClient;
import com.selravan.kids.juphoon.JCSDK;

/**
 * The video SDK's objects the app shares: its client and its calls.
 */
public class JCManager {
    private static final JCManager INSTANCE = new JCManager();
    public final JCClient client = new JCClient();
    public final JCCall call = new JCCall(client, (item, reason, description) -> JCSDK.getInstance().onCallItemRemove(item));

    public static JCManager getInstance() {
        return INSTANCE;
    }
}
