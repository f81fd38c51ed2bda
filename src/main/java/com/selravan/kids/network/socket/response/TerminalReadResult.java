/*
 * Groups the watch's device notices by kind. result carries the watch id, its display name and one
 * list per kind, and each entry has a time string. Fence, SOS and detached entries also carry a
 * position.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "terminalread": the watch's device notices; positions in micro-degrees.
 */
public class TerminalReadResult extends BasicResult {
    public Result result;

    public static class Result {
        public String terminalid;
        public String userterminalname;
        public List<IsChager> ischager;
        public List<IsLowbat> islowbat;
        public List<PushFencing> pushfencing;
        public List<Sosmsg> sosmsg;
        public List<IsDetached> isdetached;
    }

    public static class IsChager {
        public boolean ischager;
        public String time;
    }

    public static class IsLowbat {
        public boolean islowbat;
        public String time;
    }

    public static class PushFencing {
        public String time;
        public String fencingid;
        public String fencingname;
        public String pushdesc;
        /**
         * Stored as int here, while LocationResult uses long for its coordinates. For example,
         * 116400000 stands for 116.4 degrees, which still fits in an int.
         */
        public int origilng;
        public int origilat;
        /** 1 entered, else left. */
        public int notice;
    }

    public static class Sosmsg {
        public int origilng;
        public int origilat;
        public String pushdesc;
        public String time;
    }

    public static class IsDetached {
        /**
         * An int flag, unlike the boolean ischager and islowbat fields.
         */
        public int isdetached;
        public String time;
        public int origilng;
        public int origilat;
    }
}
