package com.selravan.kids.network.socket.response;

/**
 * Reply to "addterminal": bound (confirmstate 1) as admin or not, or waiting for the admin, whose
 * phone is given.
 */
public class AddTerminalResult extends BasicResult {
    public Data result;

    public static class Data {
        public int confirmstate;
        public int isOwner;
        public String terminalid;
        public String userterminalid;
        public String ownerphone;
    }
}
