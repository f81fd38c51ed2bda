// Stand-in for Google Maps: what a marker shows and where.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    /**
     * Without anchor(), both stay 0 here; Google Maps defaults the anchor to 0.5, 1.
     */
    public float anchorU;
    public float anchorV;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
