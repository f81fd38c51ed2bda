/*
 * Carries an updateuserterminalinfo2 request that sets a username and relation for one terminal,
 * optionally with a phone and an areacode.
 */
package com.selravan.kids.network.socket.request;

public class UpdateUserTerminalInfo2Params extends BasicParams {

    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";
    /**
     * username and relation are public, so callers can change them after construction.
     */
    public String username;
    public String relation;
    private String areacode;
    private String phone;

    /**
     * The short form leaves phone and areacode null.
     */
    public UpdateUserTerminalInfo2Params(String userkey, String terminalid, String username, String relation) {
        super("updateuserterminalinfo2");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.username = username;
        this.relation = relation;

    }

    public UpdateUserTerminalInfo2Params(String userkey, String terminalid, String username, String relation, String phone, String areacode) {
        super("updateuserterminalinfo2");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.username = username;
        this.relation = relation;
        this.phone = phone;
        this.areacode = areacode;
    }
}
