package com.selravan.kids.bean;

/**
 * A user account remembered on the phone.
 */
public class User {
    public String username;
    public String password;
}
