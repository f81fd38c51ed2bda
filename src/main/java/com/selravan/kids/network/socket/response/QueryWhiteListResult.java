/*
 * Each white-list entry carries its Phone, the phoneid naming it, and a user name.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "querywhitelist".
 */
public class QueryWhiteListResult extends BasicResult {
    public List<Data> result;

    public static class Data {
        public Phone phone;
        public String phoneid;
        public String username;
    }
}
