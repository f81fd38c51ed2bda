// Stand-in for the socket extension of Volley: where the command server listens.
package com.android.volley.socket;

public class ServerAddress {
    public String ip;
    public int port;
    public boolean secret;

    public ServerAddress(String ip, int port, boolean secret) {
        this.ip = ip;
        this.port = port;
        this.secret = secret;
    }
}
