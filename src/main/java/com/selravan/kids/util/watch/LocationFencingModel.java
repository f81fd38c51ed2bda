/*
 * Feeds a watch page with the watch's latest reported position and with fence-change notices,
 * through two PublishSubjects that the page subscribes to. locationChange must be called before
 * start, since it records the terminal id that start needs for the location request and that the
 * event handler matches against. start also registers with EventBus and stop unregisters. Each
 * successful reply passes on its first entry, with the Google coordinates overwritten by the origi
 * values.
 */
package com.selravan.kids.util.watch;

import com.android.volley.VolleyError;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.LocationParams;
import com.selravan.kids.network.socket.response.LocationResult;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A watch's position on its page: each start asks the server for the last report
 * (addressChange); a change of the watch's fences ("17") is told through locationChange.
 */
public class LocationFencingModel {
    private final MvpBaseActivity context;
    /**
     * PublishSubjects keep no last value, so a subscriber only sees positions sent after it
     * subscribed.
     */
    private final PublishSubject<LocationResult.Data> addresses = PublishSubject.create();
    private final PublishSubject<String> fencingChanges = PublishSubject.create();
    private String terminalId;

    public LocationFencingModel(MvpBaseActivity context) {
        this.context = context;
    }

    /** The phone's own position is not shown on the watch page. */
    public Observable<String> showPhoneLocation() {
        return Observable.empty();
    }

    public Observable<LocationResult.Data> addressChange() {
        return addresses;
    }

    public Observable<String> locationChange(String terminalId) {
        this.terminalId = terminalId;
        return fencingChanges;
    }

    public void start() {
        // The check lets start run more than once without a second register, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without a terminal id from locationChange no request is sent, though the event
        // registration above stays in place.
        if (terminalId == null) {
            return;
        }
        context.loadDataFromServer(new SocketRequest<LocationResult>(new LocationParams(new AppDefault().getUserkey(), terminalId),
                new NetworkListener<LocationResult>() {
                    @Override
                    public void onSuccess(LocationResult result) {
                        // Only the first entry of a non-empty reply with code 0 is used; other
                        // replies send nothing.
                        if (result.code == 0 && result.result != null && !result.result.isEmpty()) {
                            LocationResult.Data data = result.result.get(0);
                            data.googleLat = data.origilat;
                            data.googleLng = data.origilng;
                            addresses.onNext(data);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }));
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(StringMessage message) {
        // onEventMainThread is the greenrobot EventBus method name for delivery on the main
        // thread; only "17" messages for this same terminal are passed on.
        if ("17".equals(message.what) && terminalId != null && terminalId.equals(message.terminalId)) {
            fencingChanges.onNext(terminalId);
        }
    }
}
