package com.selravan.kids.network.newNet;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.socket.SocketClient;
import com.selravan.kids.network.Parser;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.util.Logger;

/**
 * Blocking command-server calls, for worker threads.
 */
public class NetworkClient {
    private final Context context;

    public NetworkClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The reply as cls, or null when the server can't be reached or the reply can't be read.
     */
    public <T> T socketBlockingRequest(Class<T> cls, BasicParams params) {
        try {
            String reply = SocketClient.initSocketNetwork(context).performRequest(new SocketRequest<T>(params, null));
            return Parser.parse(reply, cls);
        } catch (VolleyError | RuntimeException e) {
            Logger.e(e);
            return null;
        }
    }
}
