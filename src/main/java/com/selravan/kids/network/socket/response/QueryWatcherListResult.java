package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "querywatcherlist": the watch's watchers; phone holds the relation and number.
 */
public class QueryWatcherListResult extends BasicResult {
    public List<Data> result;

    public static class Data {
        public Phone phone;
        public String username;
        public String areacode;
        public int isowner;
    }
}
