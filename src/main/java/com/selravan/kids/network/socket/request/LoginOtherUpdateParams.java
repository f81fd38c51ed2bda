/*
 * Carries a userthirdregisthandler request that pairs the nickname, unnid and registtype used by
 * LoginOtherParams with a phone number, and reports LoginOtherResult as its response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LoginOtherResult;

import java.lang.reflect.Type;

public class LoginOtherUpdateParams extends BasicParams {

    private String channel = "西瓜皮";
    private String phone;
    private String nickname;
    private String unnid;
    private String registtype;

    /**
     * registtype is taken as a String here, so callers pass its text form.
     */
    public LoginOtherUpdateParams(String nickname, String unnid, String registtype, String phone) {
        super("userthirdregisthandler");
        this.nickname = nickname;
        this.unnid = unnid;
        this.registtype = registtype;
        this.phone = phone;
    }

    @Override
    public Type getResponsePojo() {
        return LoginOtherResult.class;
    }
}
