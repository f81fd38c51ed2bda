// Stand-in for Google Maps: camera moves.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((map, from) -> new CameraPosition(latLng, zoom));
    }

    /** Moves the view by pixels: its centre becomes the point that was at centre + (x, y). */
    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate((map, from) -> {
            Point centre = map.getProjection().toScreenLocation(from.target);
            LatLng target = map.getProjection().fromScreenLocation(new Point(Math.round(centre.x + x), Math.round(centre.y + y)));
            return new CameraPosition(target, from.zoom);
        });
    }
}
