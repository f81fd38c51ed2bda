// Stand-in for Google Maps: the framework fragment that holds a map the size of the screen; it
// hands out its map at once.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            map = new GoogleMap(metrics.widthPixels, metrics.heightPixels, metrics.density);
        }
        callback.onMapReady(map);
    }
}
