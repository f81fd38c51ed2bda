package com.selravan.kids.ui.addWatchSafeArea;

import com.selravan.kids.base.Model;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.LocationParams;
import com.selravan.kids.network.socket.response.LocationResult;
import com.selravan.kids.util.watch.map.GMapGeocodeModel;

import java.io.IOException;

import common.utils.ThreadTransformer;
import io.reactivex.Observable;

/**
 * The fence editor's data: where the watch is, and the address of a point.
 */
public class AddWatchSafeAreaModel implements Model {

    /** The watch's last position report; an error when the server can't be reached. */
    public Observable<LocationResult> locationPhone(String userkey, String terminalid) {
        return Observable.fromCallable(() -> {
            LocationResult result = MyApplication.getInstance().getNetworkClient()
                    .socketBlockingRequest(LocationResult.class, new LocationParams(userkey, terminalid));
            if (result == null) {
                throw new IOException("no connection");
            }
            return result;
        }).compose(new ThreadTransformer<LocationResult>());
    }

    public Observable<String> getAddress(double lat, double lng) {
        return GMapGeocodeModel.getAddress(lat, lng);
    }
}
