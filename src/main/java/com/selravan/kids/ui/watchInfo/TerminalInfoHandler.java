package com.selravan.kids.ui.watchInfo;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

/**
 * Answers of the server about a watch's info.
 */
public interface TerminalInfoHandler {
    void getTerminalInfoSuccess(QueryUserTerminalInfoResult.Data info);

    void getTerminalInfoFailed(String error);

    void setTerminalInfoSuccess();

    void setTerminalInfoFailed(String error);
}
