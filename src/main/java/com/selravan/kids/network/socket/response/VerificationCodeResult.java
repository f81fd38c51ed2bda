package com.selravan.kids.network.socket.response;

/**
 * Reply to "getvalidatecodemailhandler": the code issued for the address.
 */
public class VerificationCodeResult extends BasicResult {
    public String result;
}
