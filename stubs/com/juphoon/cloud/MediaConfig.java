// Stand-in for the Juphoon Cloud video-call SDK: a media setting, kept as its mode.
package com.juphoon.cloud;

public class MediaConfig {
    public final int mode;

    private MediaConfig(int mode) {
        this.mode = mode;
    }

    public static MediaConfig generateByMode(int mode) {
        return new MediaConfig(mode);
    }
}
