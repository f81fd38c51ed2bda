/*
 * Carries a getvalidcode request from a phone number and a country, together with the fixed
 * channel value.
 */
package com.selravan.kids.network.socket.request;

public class GetValidCodeParams extends BasicParams {
    private String phone;
    private String country;
    private String channel = "西瓜皮";
    public GetValidCodeParams(String phone, String country) {
        super("getvalidcode");
        this.phone = phone;
        this.country = country;
    }

}
