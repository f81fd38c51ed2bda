/*
 * Contract between the fence editor activity and its map view. The activity first hands over the
 * watch, the fence and the model; the view then answers whether the map can be used and whether
 * this is a new fence, and moves the camera, the fence progress and the centre point's address.
 */
package com.selravan.kids.ui.addWatchSafeArea;

import com.google.android.gms.maps.model.LatLng;
import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

/**
 * The fence editor's view.
 */
public interface AddWatchSafeAreaViewDelegate extends ViewDelegate {
    void setFencing(FencingListResult.Data fencing);

    void setTerminal(TerminallistResult.Terminal terminal);

    void bindModel(AddWatchSafeAreaModel model);

    boolean canUseMap();

    boolean isAdd();

    void updateFenceProgress();

    void updateFenceProgress(int progress);

    void updateFence();

    void getCenterAddress(LatLng latLng);

    void moveCamera(LatLng latLng, float zoom);
}
