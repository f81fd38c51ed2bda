/*
 * Asks for one watch's latest position using the user key and terminal id. The reply is read as
 * LocationResult, whose list pairs coordinates with battery, position type, status and time.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LocationResult;

import java.lang.reflect.Type;

/**
 * "location": the watch's last position report.
 */
public class LocationParams extends BasicParams {
    private String userkey;
    private String terminalid;
    private String channel = "西瓜皮";

    public LocationParams(String userkey, String terminalid) {
        super("location");
        this.userkey = userkey;
        this.terminalid = terminalid;
    }

    @Override
    public Type getResponsePojo() {
        return LocationResult.class;
    }
}
