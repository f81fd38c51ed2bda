/*
 * Carries a register request that can be filled all at once through the four-argument constructor,
 * or step by step through setters after the no-argument one.
 */
package com.selravan.kids.network.socket.request;

public class RegisterParams extends BasicParams {

    /**
     * This form leaves username, userpwd, validcode and country null until their setters are
     * called; channel is still set by its initializer.
     */
    public RegisterParams() {
        super("register");
    }

    /**
     * Stores the four arguments unchanged, with no checks, so a null passed here stays null.
     */
    public RegisterParams(String username, String userpwd, String validcode, String country) {
        super("register");
        this.username = username;
        this.userpwd = userpwd;
        this.validcode = validcode;
        this.country = country;
    }

    private String username;
    private String userpwd;
    private String validcode;
    private String channel = "西瓜皮";
    private String country;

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

    public void setUserpwd(String userPassword) {
        this.userpwd = userPassword;
    }

    public void setValidcode(String validateCode) {
        this.validcode = validateCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
