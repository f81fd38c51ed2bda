package com.selravan.kids.bean;

/**
 * An EventBus message: what happened (a code) and, where it concerns one watch, its id.
 */
public class StringMessage {
    public final String what;
    public final String terminalId;

    public StringMessage(String what) {
        this(what, null);
    }

    public StringMessage(String what, String terminalId) {
        this.what = what;
        this.terminalId = terminalId;
    }
}
