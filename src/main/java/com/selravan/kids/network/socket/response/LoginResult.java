package com.selravan.kids.network.socket.response;

/**
 * Reply to "login": the user's ids; code 1 is a wrong user name or password.
 */
public class LoginResult extends BasicResult {
    public Data result;

    public static class Data {
        public String userid;
        public String userkey;
        public String products;
        public String checktrackinfo;
        public String videouserid;
    }
}
