/*
 * Carries a getvalidatecodemailhandler request for a mail address with a type value, and reports
 * VerificationCodeResult as its response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.VerificationCodeResult;

import java.lang.reflect.Type;

public class EmailGetValidCodeFormServerParams extends BasicParams {
    private String channel = "西瓜皮";
    private String mail;
    private String type;

    /**
     * Both values are stored as given, and neither is checked here.
     */
    public EmailGetValidCodeFormServerParams(String mail, String type) {
        super("getvalidatecodemailhandler");
        this.mail = mail;
        this.type = type;
    }

    @Override
    public Type getResponsePojo() {
        return VerificationCodeResult.class;
    }
}
