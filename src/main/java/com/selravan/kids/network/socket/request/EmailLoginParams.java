/*
 * Carries a login request with a username and password. It uses the same "login" tag and
 * LoginResult type as LoginParams, but it has no country field.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LoginResult;

import java.lang.reflect.Type;

public class EmailLoginParams extends BasicParams {
    private String channel = "西瓜皮";
    private String username;
    private String userpwd;

    public EmailLoginParams(String username, String userpwd) {
        super("login");
        this.username = username;
        this.userpwd = userpwd;
    }

    @Override
    public Type getResponsePojo() {
        return LoginResult.class;
    }
}
