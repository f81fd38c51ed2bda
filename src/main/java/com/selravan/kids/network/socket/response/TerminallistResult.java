package com.selravan.kids.network.socket.response;

import com.selravan.kids.bean.FamilyMember;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to "terminallist": the watches bound to the user.
 */
public class TerminallistResult extends BasicResult {
    public List<Terminal> result;

    public static class Terminal implements Serializable {
        public String terminalid;
        public String userterminalid;
        public String videoterminalid;
        /** 1 when the user is the watch's admin. */
        public int isowner;
        public int chatCount;
        /** Filled on the phone from the watcher list, not sent by the server. */
        public List<FamilyMember> watcherList;
    }
}
