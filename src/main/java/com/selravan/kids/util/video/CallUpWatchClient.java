package com.selravan.kids.util.video;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.HeartRateActiveParams;

import java.io.IOException;

import common.utils.ThreadTransformer;
import io.reactivex.Observable;

/**
 * Asks the server whether the watch is logged in to the video service, before a video call.
 */
public class CallUpWatchClient {
    private final String userkey;
    private final String userid;
    private final String terminalid;

    public CallUpWatchClient(String userkey, String userid, String terminalid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
    }

    /** The watch's video state; an error when the server can't be reached or refuses. */
    public Observable<HeartRateActiveResult2.Result> queryHeartRate() {
        return Observable.fromCallable(() -> {
            HeartRateActiveResult2 result = MyApplication.getInstance().getNetworkClient()
                    .socketBlockingRequest(HeartRateActiveResult2.class, new HeartRateActiveParams(userkey, userid, terminalid));
            if (result == null || result.code != 0 || result.result == null) {
                throw new IOException("video state not available");
            }
            return result.result;
        }).compose(new ThreadTransformer<HeartRateActiveResult2.Result>());
    }
}
