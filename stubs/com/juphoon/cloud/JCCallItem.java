// Stand-in for the Juphoon Cloud video-call SDK (not served here): one call, to a user id.
package com.juphoon.cloud;

public class JCCallItem {
    private final String userId;
    private final boolean video;

    public JCCallItem(String userId, boolean video) {
        this.userId = userId;
        this.video = video;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isVideo() {
        return video;
    }
}
