/*
 * Builds an add-terminal request from a user's details, sends it over the socket channel, and
 * turns the server's reply into calls on an EventHandler. Both public entry points split
 * whoIsAdmin into an admin name and id. They differ only in the first two request fields: one
 * sends the wid with an empty key, the other the userkey with an empty wid. The shared send method
 * attaches the reply listener and passes the request to the inherited loadDataFromServer.
 */
package com.selravan.kids.util.addWatch;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.AddTerminalParams;
import com.selravan.kids.network.socket.response.AddTerminalResult;

public class AddWatchModel extends NetworkModel{

    public void addWatchCid(String userkey,String userid,String userterminalName,EventHandler handler,String whoIsAdmin,
                            String header,String phone,int age,int gender,int grade,String school,int loadsw){
        // whoIsAdmin must contain a ':', e.g. "Ann:42" gives name "Ann" and id "42"; without one
        // the array has a single element and reading admins[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] admins = whoIsAdmin.split(":");
        String adminName=admins[0];
        String adminId=admins[1];
        send(new AddTerminalParams("",userkey,userid,adminId,phone,
                userterminalName,adminName,age,grade,gender,school,loadsw,header),handler);
    }

    public void addWatchWid(String wid,String userid,String userterminalName,EventHandler handler,String whoIsAdmin,
                            String header,String phone,int age,int gender,int grade,String school,int loadsw){
        String[] admins = whoIsAdmin.split(":");
        String adminName=admins[0];
        String adminId=admins[1];
        send(new AddTerminalParams(wid,"",userid,adminId,phone,
                userterminalName,adminName,age,grade,gender,school,loadsw,header),handler);
    }

    private void send(AddTerminalParams params, final EventHandler handler){
        SocketRequest req = new SocketRequest(params, new NetworkListener<AddTerminalResult>() {

            @Override
            public void onError(VolleyError e) {
                // A transport failure skips every result check below and reports only a network
                // error.
                handler.onNetworkError();
            }

            @Override
            public void onSuccess(AddTerminalResult result) {
                // Only code 0 with confirmstate 1 counts as success, and isOwner 1 picks the admin
                // callback with the new ids. Any other confirmstate reports -1 with the owner's
                // phone. A nonzero code is passed through with no extra.
                if(result.code == 0){
                    if(result.result.confirmstate==1){
                        if(result.result.isOwner==1){
                            handler.onSuccessAdmin(result.result.terminalid, result.result.userterminalid);
                        }else{
                            handler.onSuccessOthers();
                        }
                    }else{
                        handler.onError(-1,result.result.ownerphone);
                    }
                }else{
                    handler.onError(result.code, null);
                }
            }
        });
        loadDataFromServer(req);
    }

}
