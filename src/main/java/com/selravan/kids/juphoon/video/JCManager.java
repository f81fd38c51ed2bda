package com.selravan.kids.juphoon.video;

import com.juphoon.cloud.JCCall;
import com.juphoon.cloud.JCClient;

/**
 * The video SDK's objects the app shares: its client and its calls.
 */
public class JCManager {
    private static final JCManager INSTANCE = new JCManager();
    public final JCClient client = new JCClient();
    public final JCCall call = new JCCall(client);

    public static JCManager getInstance() {
        return INSTANCE;
    }
}
