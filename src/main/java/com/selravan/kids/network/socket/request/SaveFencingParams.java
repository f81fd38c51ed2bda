/*
 * Carries a savefencing request that holds a fence's description, name, type, notice, maptype and
 * fencingcode values for one terminal; unlike most requests in this package it has no channel
 * field.
 */
package com.selravan.kids.network.socket.request;

public class SaveFencingParams extends BasicParams {

    private String userkey;
    private String terminalid;
    private String fencingdesc;
    private String fencingname;
    private int fencingtype;
    private int notice;
    private int maptype;
    private int fencingcode;

    /**
     * Unlike UpdateFencingParams, it takes an int fencingcode rather than a String fencingid, and
     * it does not override the response type.
     */
    public SaveFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname, int fencingtype, int notice, int mapType, int fencingcode) {
        super("savefencing");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.fencingdesc = fencingdesc;
        this.fencingname = fencingname;
        this.fencingtype = fencingtype;
        this.notice = notice;
        this.maptype = 1;
        this.fencingcode = fencingcode;
    }
}
