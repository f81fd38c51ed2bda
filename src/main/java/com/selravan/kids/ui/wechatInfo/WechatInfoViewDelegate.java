package com.selravan.kids.ui.wechatInfo;

import com.selravan.kids.base.ViewDelegate;
import com.selravan.kids.network.socket.response.TerminallistResult;

/**
 * The voice chat's view.
 */
public interface WechatInfoViewDelegate extends ViewDelegate {
    void setTerminal(TerminallistResult.Terminal terminal);

    void onDestroy();
}
