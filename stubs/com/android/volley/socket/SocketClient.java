// Stand-in for the socket extension of Volley: a Volley RequestQueue whose network is the command
// server's socket, addressed through the app's server_config; one dispatcher, so requests go (and
// their replies come back) in the order they were queued, as over one link.
package com.android.volley.socket;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;

public class SocketClient {

    public static SocketNetwork initSocketNetwork(Context context) {
        return new SocketNetwork(new SocketAddressSwitcher(context.getFilesDir() + "/server_config"));
    }

    public static RequestQueue newRequestQueue(Context context) {
        final SocketNetwork network = initSocketNetwork(context);
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> new NetworkResponse(network.performRequest(request).getBytes(StandardCharsets.UTF_8)), 1);
        queue.start();
        return queue;
    }
}
