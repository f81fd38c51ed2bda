package com.selravan.kids.network.socket.response;

import java.util.List;

/**
 * Reply to "location": the watch's last position report (micro-degrees), its battery, how it was
 * located (1 GPS, 2 base station, 3 Wi-Fi), status 2 when off, and the report's time (ms).
 */
public class LocationResult extends BasicResult {
    public List<Data> result;

    public static class Data {
        public long origilat;
        public long origilng;
        public long googleLat;
        public long googleLng;
        public int battery;
        public int positiontype;
        public int status;
        public long datetime;
    }
}
