/*
 * Carries a login request with a username, password and country, and reports LoginResult as its
 * response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LoginResult;

import java.lang.reflect.Type;

public class LoginParams extends BasicParams {

    public LoginParams(String username, String userpwd, String country) {
        super("login");
        this.username = username;
        this.userpwd = userpwd;
        this.country = country;
    }

    /**
     * These fields are declared after the constructor, but their initializers still run before its
     * body, so channel is already set.
     */
    private String channel = "西瓜皮";
    private String username;
    private String userpwd;
    private String country;


    @Override
    public Type getResponsePojo() {
        return LoginResult.class;
    }
}
