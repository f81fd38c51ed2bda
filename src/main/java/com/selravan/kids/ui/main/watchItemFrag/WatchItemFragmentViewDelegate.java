/*
 * Contract between a watch page fragment and its view. The fragment supplies the terminal, itself
 * and the model after injection, then calls the update methods on events, the monitor methods on
 * monitor results, and onStart, onStop and onDestroy from its own lifecycle.
 */
package com.selravan.kids.ui.main.watchItemFrag;

import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.network.socket.response.TerminallistResult;

/**
 * The view of one watch's page.
 */
public interface WatchItemFragmentViewDelegate extends ViewDelegate {
    void setTerminalId(String terminalId);

    void setTerminal(TerminallistResult.Terminal terminal);

    void setFragment(WatchItemFragment fragment);

    void setModel(WatchItemFragmentModel model);

    String getTerminalId();

    String getVideoTerminalId();

    String getDisplayName();

    String getPeerDisplayName();

    void updateChat();

    void updateInfo();

    void updateImage();

    void updateWatchMessage();

    void otherApply(CustomData customData);

    void monitorSuccess();

    void monitorError();

    void monitorPowerOff();

    boolean isVideoCall();

    void setVideoCall(boolean videoCall);

    void cleanVideoCall();

    void onStart();

    void onStop();

    void onDestroy();
}
