/*
 * Bundles a username and password with nickname, unnid, registtype and country for a
 * binduserrelation request, and reports LoginOtherResult as its response type, the same type
 * LoginOtherParams reports.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LoginOtherResult;

import java.lang.reflect.Type;

public class BindUserRelationParams extends BasicParams {

    private String username;
    private String userpwd;
    private String nickname;
    private String registtype;
    private String unnid;
    private String country;
    private String channel = "西瓜皮";

    /**
     * The arguments come in a different order from the fields: nickname and unnid come first, and
     * username and userpwd come last.
     */
    public BindUserRelationParams(String nickname, String unnid, String registtype, String country, String username, String userpwd) {
        super("binduserrelation");
        this.nickname = nickname;
        this.unnid = unnid;
        this.registtype = registtype;
        this.country = country;
        this.username = username;
        this.userpwd = userpwd;
    }

    @Override
    public Type getResponsePojo() {
        return LoginOtherResult.class;
    }
}
