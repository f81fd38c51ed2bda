/*
 * Carries a getvalidcodeforreset request from a phone number and a country; it has the same fields
 * as GetValidCodeParams under a different tag.
 */
package com.selravan.kids.network.socket.request;

public class GetValidCodeForResetParams extends BasicParams {
    private String phone;
    private String country;
    private String channel = "西瓜皮";

    public GetValidCodeForResetParams(String phone, String country) {
        super("getvalidcodeforreset");
        this.phone = phone;
        this.country = country;
    }

}
