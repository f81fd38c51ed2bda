package com.selravan.kids.network;

import com.selravan.kids.component.MyApplication;

/**
 * Base of the models that talk to the command server: requests go through the app's socket queue.
 */
public class NetworkModel {
    public void loadDataFromServer(SocketRequest request) {
        MyApplication.getInstance().getSocketRequestQueue().add(request);
    }
}
