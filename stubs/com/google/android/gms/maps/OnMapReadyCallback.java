// Stand-in for Google Maps: called with the map once it is there.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
