// Stand-in for the socket extension of Volley that public Volley lacks: the command server's
// default address (ip, port), the app id, and the "secret" flag (kept as a flag; frames are plain).
package com.android.volley;

public class VolleySdk {
    private static final VolleySdk INSTANCE = new VolleySdk();
    private String appId;
    private String ip;
    private int port;
    private boolean secret;

    public static VolleySdk getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }
}
