package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

/**
 * "updateuserterminalinfo": saves the whole info of a watch (name, relation, numbers, birthday,
 * gender, pet type, height, weight).
 */
public class UpdateUserTerminalInfoParams extends BasicParams {
    private String userkey;
    private String userterminalid;
    private QueryUserTerminalInfoResult.Data info;
    private String channel = "西瓜皮";

    public UpdateUserTerminalInfoParams(String userkey, String userterminalid, QueryUserTerminalInfoResult.Data info) {
        super("updateuserterminalinfo");
        this.userkey = userkey;
        this.userterminalid = userterminalid;
        this.info = info;
    }
}
