/*
 * Carries an updatefencing request for a fence identified by fencingid, with the same description,
 * name, type, notice and maptype fields as SaveFencingParams and no channel field.
 */
package com.selravan.kids.network.socket.request;

public class UpdateFencingParams extends BasicParams {

    private String userkey;
    private String terminalid;
    private String fencingdesc;
    private String fencingname;
    private int fencingtype;
    private int notice;
    private String fencingid;
    private int maptype;

    /**
     * fencingid is a String, whereas SaveFencingParams takes an int fencingcode in this position;
     * none of these values are checked.
     */
    public UpdateFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname, int fencingtype, int notice, String fencingid, int mapType) {
        super("updatefencing");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.fencingdesc = fencingdesc;
        this.fencingname = fencingname;
        this.fencingtype = fencingtype;
        this.notice = notice;
        this.fencingid = fencingid;
        this.maptype = 1;
    }
}
