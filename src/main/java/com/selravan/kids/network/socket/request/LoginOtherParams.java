/*
 * Builds a userthirdloginhandler request from a nickname, unnid and registtype, and reports
 * LoginOtherResult as its response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LoginOtherResult;

import java.lang.reflect.Type;

public class LoginOtherParams extends BasicParams {

    private String nickname;
    /**
     * registtype is an int here, while LoginOtherUpdateParams and BindUserRelationParams hold it
     * as a String.
     */
    private int registtype;
    private String unnid;
    private String channel = "西瓜皮";

    public LoginOtherParams(String nickname, String unnid, int registtype) {
        super("userthirdloginhandler");
        this.nickname = nickname;
        this.unnid = unnid;
        this.registtype = registtype;
    }

    @Override
    public Type getResponsePojo() {
        return LoginOtherResult.class;
    }
}
