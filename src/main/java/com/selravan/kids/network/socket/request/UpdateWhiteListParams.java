/*
 * Builds an updatewhitelist request like SaveWhiteListParams, with the number and name wrapped in
 * a new Phone object, and adds a phoneid.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.Phone;

public class UpdateWhiteListParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";
    private Phone phone;
    private String phoneid;

    public UpdateWhiteListParams(String userkey, String userid, String terminalid, String phonenumber, String phonename, String phoneid) {
        super("updatewhitelist");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;

        phone = new Phone();
        phone.phonename = phonename;
        phone.phonenumber = phonenumber;

        // phoneid is held beside the Phone object, not inside it.
        this.phoneid = phoneid;
    }
}
