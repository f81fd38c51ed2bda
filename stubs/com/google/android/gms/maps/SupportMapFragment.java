// Stand-in for Google Maps: the AndroidX fragment that holds a map; it hands out its map at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (pending != null) {
            OnMapReadyCallback callback = pending;
            pending = null;
            getMapAsync(callback);
        }
    }

    /** The map at once when the fragment is attached, else as soon as it is. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getContext() == null) {
            pending = callback;
            return;
        }
        if (map == null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            map = new GoogleMap(metrics.widthPixels, metrics.heightPixels, metrics.density);
        }
        callback.onMapReady(map);
    }
}
