// Stand-in for Google Maps: screen pixels and positions, by Web-Mercator arithmetic around the
// camera (256 px tiles at zoom 0, scaled by the screen density; the view's centre is the target).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * worldSize;
    }

    private double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude) + point.y - height / 2.0;
        // Longitude is not wrapped into -180..180 here, while the Google Maps LatLng constructor
        // wraps it.
        double lng = x / worldSize * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude) - worldX(camera.target.longitude) + width / 2.0;
        double y = worldY(latLng.latitude) - worldY(camera.target.latitude) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
