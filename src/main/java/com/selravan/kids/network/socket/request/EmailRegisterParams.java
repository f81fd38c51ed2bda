/*
 * Builds a mailregister request through setters after the no-argument constructor; username,
 * userpwd, phone and validcode stay null until they are set.
 */
package com.selravan.kids.network.socket.request;

public class EmailRegisterParams extends BasicParams {
    private String channel = "西瓜皮";

    public EmailRegisterParams() {
        super("mailregister");
    }

    private String username;
    private String userpwd;
    private String phone;
    private String validcode;

    public String getUsername() {
        return username;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * setMailvalidcode and setValidcode both write the same validcode field, so the value from
     * whichever is called last is kept.
     */
    public void setMailvalidcode(String mailVerificationCode) {
        this.validcode = mailVerificationCode;
    }

    public void setUserpwd(String userPassword) {
        this.userpwd = userPassword;
    }

    /**
     * phone can be set here, but this class has no getter for it.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setValidcode(String validateCode) {
        this.validcode = validateCode;
    }
}
