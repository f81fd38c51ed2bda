// Stand-in for the socket extension of Volley: sends a request's body as one frame to the command
// server and returns the reply frame as text (UTF-8); any failure is a VolleyError.
package com.android.volley.socket;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SocketNetwork {
    private final SocketAddressSwitcher switcher;

    public SocketNetwork(SocketAddressSwitcher switcher) {
        this.switcher = switcher;
    }

    public String performRequest(Request<?> request) throws VolleyError {
        Socket socket = null;
        try {
            socket = SocketStack.initSocket(switcher.getServerAddress());
            SocketStack.send(socket, request.getBody());
            return new String(SocketStack.receive(socket), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            if (socket != null) {
                SocketStack.closeSocket(socket);
            }
        }
    }

    public void performMultiRequest(MultiRequest request) throws IOException {
        request.perform(this);
    }
}
