/*
 * Carries a forgetpass request built from a phone number and a country, together with the fixed
 * channel value.
 */
package com.selravan.kids.network.socket.request;

public class ForgetPassParams extends BasicParams {
    private String phone;
    private String country;
    private String channel = "西瓜皮";

    public ForgetPassParams(String phone, String country) {
        super("forgetpass");
        this.phone = phone;
        this.country = country;
    }

}
