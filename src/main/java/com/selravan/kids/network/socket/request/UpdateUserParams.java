/*
 * Carries an updateuser request with the user key and id, a username, userpwd and newpwd, all
 * stored exactly as passed; only channel is fixed.
 */
package com.selravan.kids.network.socket.request;

public class UpdateUserParams extends BasicParams {

    private String userkey;
    private String userid;
    private String username;
    private String userpwd;
    private String channel = "西瓜皮";
    private String newpwd;

    public UpdateUserParams(String userkey, String userid, String username, String userpwd, String newpwd) {
        super("updateuser");
        this.userkey = userkey;
        this.userid = userid;
        this.username = username;
        this.userpwd = userpwd;
        this.newpwd = newpwd;
    }
}
