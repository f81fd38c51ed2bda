/*
 * Pairs a display name with a number. It is Serializable, so it can be passed in an Android Intent
 * extra or Bundle.
 */
package com.selravan.kids.network.socket.response;

import java.io.Serializable;

public class Phone implements Serializable {
    public String phonename;
    public String phonenumber;

    public Phone() {
    }

    public Phone(String phonename, String phonenumber) {
        this.phonename = phonename;
        this.phonenumber = phonenumber;
    }
}
