/*
 * Small helpers for a GoogleMap: setting its type from two string constants and measuring
 * great-circle distance.
 */
package com.selravan.kids.util.watch.map;

import com.google.android.gms.maps.GoogleMap;

public class MapUtil {
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_SATELLITE = "satellite";
    /**
     * Mean Earth radius in metres; every distance scales with it.
     */
    private static final double EARTH_RADIUS = 6371000;

    public static void setupMap(GoogleMap map) {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    public static void changeMapType(GoogleMap map, String type) {
        if (map != null) {
            // Any type but TYPE_SATELLITE, null included, gives the normal map; a null map is
            // ignored.
            map.setMapType(TYPE_SATELLITE.equals(type) ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /** Metres between two positions (great circle). */
    public static float calculateLineDistance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula: for two points one degree of latitude apart on one meridian, a =
        // sin²(0.5°) and the result is about 111,195 metres.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
