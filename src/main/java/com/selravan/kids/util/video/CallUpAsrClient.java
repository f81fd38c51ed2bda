package com.selravan.kids.util.video;

import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.CallUpWatchParams;
import com.selravan.kids.network.socket.response.CallUpResult;

import java.io.IOException;

import common.utils.ThreadTransformer;
import io.reactivex.Observable;

/**
 * Asks the server to call the watch into a video room, for watches of the second video kind.
 */
public class CallUpAsrClient {
    public Observable<CallUpResult.Result> callupWatch(String userkey, String userid, String terminalid, String roomId) {
        return Observable.fromCallable(() -> {
            CallUpResult result = MyApplication.getInstance().getNetworkClient()
                    .socketBlockingRequest(CallUpResult.class, new CallUpWatchParams(userkey, userid, terminalid, roomId));
            if (result == null || result.code != 0 || result.result == null) {
                throw new IOException("call not placed");
            }
            return result.result;
        }).compose(new ThreadTransformer<CallUpResult.Result>());
    }
}
