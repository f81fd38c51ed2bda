/*
 * Carries an updateuserbyvalidcodehandler request with a phone, a new password, a validation code
 * and a country, filled either by the constructor or by setters.
 */
package com.selravan.kids.network.socket.request;

public class ResetPwdParams extends BasicParams {

    /**
     * This form leaves phone, newpwd, validcode and country null until the setters fill them.
     */
    public ResetPwdParams() {
        super("updateuserbyvalidcodehandler");
    }

    public ResetPwdParams(String phone, String newpwd, String validcode, String country) {
        super("updateuserbyvalidcodehandler");
        this.phone = phone;
        this.newpwd = newpwd;
        this.validcode = validcode;
        this.country = country;
    }

    private String phone;
    private String newpwd;
    private String validcode;
    private String channel = "西瓜皮";
    private String country;

    /**
     * getUsername and setUsername read and write the phone field, and getUserpwd and setUserpwd
     * read and write newpwd, so callers using the username and userpwd accessor names reach phone
     * and newpwd.
     */
    public String getUsername() {
        return phone;
    }

    public String getUserpwd() {
        return newpwd;
    }

    public String getValidcode() {
        return validcode;
    }

    public void setUsername(String username) {
        this.phone = username;
    }

    public void setUserpwd(String userPassword) {
        this.newpwd = userPassword;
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
