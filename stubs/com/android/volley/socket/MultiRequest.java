// Stand-in for the socket extension of Volley: a chain of requests run one after the other on one
// SocketNetwork, each built from the replies before it.
package com.android.volley.socket;

import java.io.IOException;

public interface MultiRequest {
    void perform(SocketNetwork network) throws IOException;
}
