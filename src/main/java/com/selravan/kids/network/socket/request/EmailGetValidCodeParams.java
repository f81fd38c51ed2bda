/*
 * Carries a getmailvalidcode request that holds only a mail address and the fixed channel value.
 */
package com.selravan.kids.network.socket.request;

public class EmailGetValidCodeParams extends BasicParams {
    private String channel = "西瓜皮";
    private String mail;

    public EmailGetValidCodeParams(String mail) {
        super("getmailvalidcode");
        this.mail = mail;
    }
}
