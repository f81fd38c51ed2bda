package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "userread": the notices about the watch for this user; every list is present.
 */
public class UserReadResult extends BasicResult {
    public Result result;

    public static class Result {
        public String terminalid;
        public List<AuthPass> authpass;
        public List<AuthPhone> authphone;
        public List<OwnerChange> ownerchange;
        public List<OwnerChange> kickuser;
    }

    /** The admin's answer to this user's request to bind. */
    public static class AuthPass {
        public boolean ispass;
        public String imei;
        public String time;
    }

    /** Another user asks to bind; version true while the request waits. */
    public static class AuthPhone {
        public boolean version;
        public String imei;
        public String time;
        public String logid;
        public String phone;
    }

    public static class OwnerChange {
        public String imei;
        public String time;
    }
}
