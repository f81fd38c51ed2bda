/*
 * Builds a savewhitelist request that nests one Phone entry, made from the given number and name,
 * under the user and terminal identifiers.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.Phone;

public class SaveWhiteListParams extends BasicParams {
    private String userkey;
    private String userid;
    private String terminalid;
    private String channel = "西瓜皮";
    private Phone phone;

    public SaveWhiteListParams(String userkey, String userid, String terminalid, String phonenumber, String phonename) {
        super("savewhitelist");
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;

        // A new Phone is created for each request, so each instance holds its own entry.
        phone = new Phone();
        phone.phonename = phonename;
        phone.phonenumber = phonenumber;

    }

}
