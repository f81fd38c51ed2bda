package com.selravan.kids.ui.watchInfo;

import android.net.Uri;
import android.os.Bundle;

import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.network.socket.response.TerminallistResult;

/**
 * The watch profile's view.
 */
public interface WatchInfoViewDelegate extends ViewDelegate {
    void bindModel(WatchInfoModel model);

    void bindTerminal(TerminallistResult.Terminal terminal);

    void setCountry(String cid, String countryCode);

    void startCropImage(Uri uri);

    void captureCamera();

    void photoCut(Bundle bundle);
}
