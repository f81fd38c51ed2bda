/*
 * Holds the values for an add-terminal request, tagged "addterminal" through the BasicParams
 * constructor, and reports AddTerminalResult as its response type. The short constructor fills
 * only the identity fields. The long one also sets relation, height, weight, gender, time, pet
 * type and area code.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.AddTerminalResult;

import java.lang.reflect.Type;

public class AddTerminalParams extends BasicParams {

    String areacode;
    private String userkey;
    private String cid;
    private String userid;
    private String imei;
    private String mobile;
    private String terminalname;
    private String relation;
    private String time;
    private int pettype;
    private int height;
    private int weight;
    private int gender;
    /**
     * channel and authtype are set by field initializers, so every instance gets them whichever
     * constructor runs, and neither constructor changes them.
     */
    private String channel = "西瓜皮";
    private String authtype = "99";

    /**
     * In the short form, mobile and terminalname become empty strings. relation, time and areacode
     * stay null, and height, weight, gender and pettype stay 0.
     */
    public AddTerminalParams(String imei, String cid, String userid, String userkey) {
        super("addterminal");
        this.imei = imei;
        this.cid = cid;
        this.userid = userid;
        this.userkey = userkey;
        this.mobile = "";
        this.terminalname = "";
    }

    /**
     * The full form copies every argument unchanged and checks none of them, so null strings and
     * zero ints are kept exactly as given.
     */
    public AddTerminalParams(String imei, String cid, String userid, String userkey, String mobile, String terminalname, String relation, int height, int weight, int gender, String time, int pettype, String areacode) {
        super("addterminal");
        this.imei = imei;
        this.cid = cid;
        this.userid = userid;
        this.userkey = userkey;
        this.mobile = mobile;
        this.terminalname = terminalname;
        this.relation = relation;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.time = time;
        this.pettype = pettype;
        this.areacode = areacode;
    }

    @Override
    public Type getResponsePojo() {
        return AddTerminalResult.class;
    }
}
