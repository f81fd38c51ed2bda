/*
 * Turns a latitude and longitude into readable address text with Android's Geocoder, off the main
 * thread, and delivers the text on the main thread.
 */
package com.selravan.kids.util.watch.map;

import android.location.Address;
import android.location.Geocoder;

import com.selravan.kids.component.MyApplication;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reverse geocoding with the platform's Geocoder: the address lines of a position, or "" when it
 * has none.
 */
public class GMapGeocodeModel {
    public static Observable<String> getAddress(double lat, double lng) {
        return Observable.fromCallable(() -> {
            // getFromLocation blocks on a lookup, hence the io scheduler below; only one result is
            // asked for.
            List<Address> addresses = new Geocoder(MyApplication.getInstance(), Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            // Address lines run from index 0 to getMaxAddressLineIndex inclusive and are joined by
            // newlines; a max index of -1 yields an empty string.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(i == 0 ? "" : "\n").append(address.getAddressLine(i));
            }
            return text.toString();
        }).onErrorReturnItem("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
