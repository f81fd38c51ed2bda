/*
 * Callbacks through which AddWatchModel reports each outcome of an add-terminal request.
 */
package com.selravan.kids.util.addWatch;

public interface EventHandler {

   void onSuccessAdmin(String terminalId, String userTerminalId);

    void onSuccessOthers();

    void onNetworkError();

    void onError(int errorCode, String extra);

}
