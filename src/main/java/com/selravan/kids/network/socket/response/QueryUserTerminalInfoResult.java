package com.selravan.kids.network.socket.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to "queryuserterminalinfo": one info per asked id, in the same order.
 */
public class QueryUserTerminalInfoResult extends BasicResult {
    public List<Data> result;

    public static class Data implements Serializable {
        public String name;
        public String relation;
        public String areacode;
        public String mobile;
        public String birthday;
        /** 1 boy, 2 girl. */
        public int gender;
        public int pettype;
        public int height;
        public int weight;
    }
}
