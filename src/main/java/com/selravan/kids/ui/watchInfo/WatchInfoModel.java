package com.selravan.kids.ui.watchInfo;

import com.android.volley.VolleyError;
import com.selravan.kids.base.Model;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QueryUserTerminalInfoParams;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfoParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

/**
 * Reads and saves a watch's info on the server.
 */
public class WatchInfoModel extends NetworkModel implements Model {

    public void getTerminalInfo(String userkey, String userterminalid, TerminalInfoHandler handler) {
        loadDataFromServer(new SocketRequest<QueryUserTerminalInfoResult>(new QueryUserTerminalInfoParams(userkey, userterminalid),
                new NetworkListener<QueryUserTerminalInfoResult>() {
                    @Override
                    public void onSuccess(QueryUserTerminalInfoResult result) {
                        if (result.code == 0 && result.result != null && !result.result.isEmpty()) {
                            handler.getTerminalInfoSuccess(result.result.get(0));
                        } else {
                            handler.getTerminalInfoFailed(result.desc);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        handler.getTerminalInfoFailed(String.valueOf(error.getMessage()));
                    }
                }));
    }

    public void setTerminalInfo(String userkey, String userterminalid, QueryUserTerminalInfoResult.Data info, TerminalInfoHandler handler) {
        loadDataFromServer(new SocketRequest<BasicResult>(new UpdateUserTerminalInfoParams(userkey, userterminalid, info),
                new NetworkListener<BasicResult>() {
                    @Override
                    public void onSuccess(BasicResult result) {
                        if (result.code == 0) {
                            handler.setTerminalInfoSuccess();
                        } else {
                            handler.setTerminalInfoFailed(result.desc);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        handler.setTerminalInfoFailed(String.valueOf(error.getMessage()));
                    }
                }));
    }
}
