/*
 * The list sits under result.friends, and each entry gives an id, the relation and a phone number.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "queryfriend".
 */
public class QueryFriendResult extends BasicResult {
    public Result result;

    public static class Result {
        public List<Friend> friends;
    }

    public static class Friend {
        public String friendid;
        public String relation;
        public String phonenumber;
    }
}
