package com.selravan.kids.juphoon.listener;

import com.juphoon.cloud.JCCallItem;

/**
 * A video call hung up before it connected; peerId is the watch's id.
 */
public interface onCallNotConnectedHangUp {
    void hangUp(JCCallItem callItem, String peerId);
}
