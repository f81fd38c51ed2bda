// Stand-in for the Juphoon Cloud video-call SDK: the logged-in client. No video service can be had
// here, so log-in only records who is logged in.
package com.juphoon.cloud;

public class JCClient {
    private String userId;
    private String displayName;

    public boolean login(String userId, String server) {
        this.userId = userId;
        return userId != null;
    }

    public void logout() {
        userId = null;
    }

    public boolean isLogin() {
        return userId != null;
    }

    public String getUserId() {
        return userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
