/*
 * Builds a heartratequery request for one terminal and a strdate string, and reports
 * HeartRateQueryResult as its response type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.HeartRateQueryResult;

import java.lang.reflect.Type;

public class HeartRateQueryParams extends BasicParams {
    private String channel = "西瓜皮";
    private String userkey;
    private String terminalid;
    private String strdate;

    /**
     * strdate is stored as given; its format is neither produced nor checked here.
     */
    public HeartRateQueryParams(String userkey, String terminalid, String strdate) {
        super("heartratequery");
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.strdate = strdate;
    }

    @Override
    public Type getResponsePojo() {
        return HeartRateQueryResult.class;
    }
}
