package com.selravan.kids.network.socket.response;

import java.io.Serializable;

/**
 * Reply to "terminalconfig": the watch's imei and which features it has (1 = on).
 */
public class TerminalConfigResult extends BasicResult {
    public Data result;

    public static class Data implements Serializable {
        public String imei;
        /** "a@b"; "0@0" or empty hides the location mode. */
        public String workmode;
        public int shake;
        public int confirmstate;
        public int whiteListKey;
        public int silent;
        public int alarm;
        public int time_set;
        public int gps;
        public int search_terminal;
        public int reboot;
        public int monitor;
        /** 0 no video, 3 the other video kind, else video calls. */
        public int video_jf;
    }
}
