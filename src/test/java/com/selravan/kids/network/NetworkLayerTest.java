/*
 * Robolectric tests of the socket network layer and the add-watch flow against the server
 * simulated by ServerRule. Blocking requests go through the application's network client, while
 * the add helper drives AddWatchModel and waits until one of the EventHandler callbacks has fired.
 * Each callback writes its result into an Outcome for the assertions. The tests cover adding by
 * either kind of code, server error codes versus lost connections, and a raw request alongside an
 * asynchronous one with a listener.
 */
package com.selravan.kids.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.android.volley.socket.SocketClient;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.util.addWatch.AddWatchModel;
import com.selravan.kids.util.addWatch.EventHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Records the one outcome of an add. */
    static class Outcome implements EventHandler {
        /**
         * Stays null until a callback runs, which is the condition add waits on.
         */
        String what;
        String extra;
        int code;

        @Override
        public void onSuccessAdmin(String terminalId, String userTerminalId) {
            what = "admin";
            // Only the terminal id is kept; userTerminalId is not recorded.
            extra = terminalId;
        }

        @Override
        public void onSuccessOthers() {
            what = "other";
        }

        @Override
        public void onNetworkError() {
            what = "network";
        }

        @Override
        public void onError(int errorCode, String extra) {
            what = "error";
            code = errorCode;
            this.extra = extra;
        }
    }

    private LoginResult login(String user, String password) {
        return MyApplication.getInstance().getNetworkClient()
                .socketBlockingRequest(LoginResult.class, new LoginParams(user, password, "86"));
    }

    /**
     * byCid picks addWatchCid or addWatchWid; every other argument is the same, so the tests
     * differ only in the method and the code.
     */
    private Outcome add(boolean byCid, String code, String userid) {
        Outcome outcome = new Outcome();
        AddWatchModel model = new AddWatchModel();
        if (byCid) {
            model.addWatchCid(code, userid, "Kid", outcome, "Dad:1", "86", "13700000000", 8, 1, 2, "School", 0);
        } else {
            model.addWatchWid(code, userid, "Kid", outcome, "Dad:1", "86", "13700000000", 8, 1, 2, "School", 0);
        }
        ServerRule.await(() -> outcome.what != null);
        return outcome;
    }

    @Test
    public void addingByCidMakesTheAdminAndTheWatchIsListed() {
        LoginResult login = login("parent@example.com", "123456");
        Outcome outcome = add(true, "C2002", login.result.userid);
        assertEquals("admin", outcome.what);
        // The admin callback passes the new terminal id, 2002 for the code C2002.
        assertEquals("2002", outcome.extra);

        TerminallistResult list = MyApplication.getInstance().getNetworkClient().socketBlockingRequest(
                TerminallistResult.class, new TerminalListParams(login.result.userkey, login.result.userid));
        // The user already had terminal 2001, so the list now has two entries, with the new one
        // second and owned by this user.
        assertEquals(2, list.result.size());
        assertEquals("2002", list.result.get(1).terminalid);
        assertEquals(1, list.result.get(1).isowner);
        // The relation argument Dad:1 is stored on the server as Dad.
        assertEquals("Dad", server.state.watch("2002").bindings.get(0).relation);
    }

    @Test
    public void addingAnOwnedWatchByWidWaitsForTheOwnerOrBindsAWatcher() {
        // This watch already has an owner, so the add ends in error -1 with a phone number as the
        // extra.
        Outcome waiting = add(false, "860000000000003", "1001");
        assertEquals("error", waiting.what);
        assertEquals(-1, waiting.code);
        assertEquals("13800000002", waiting.extra);

        // Setting the server-side confirmstate to 0 makes the same add succeed through the
        // non-admin callback.
        server.state.watch("2003").confirmstate = 0;
        assertEquals("other", add(false, "860000000000003", "1001").what);
    }

    @Test
    public void serverCodesAndNetworkFailuresAreToldApart() {
        Outcome unknown = add(true, "NOPE", "1001");
        assertEquals("error", unknown.what);
        // An unknown code yields server code 2 with no extra, while a lost connection gets its own
        // callback below.
        assertEquals(2, unknown.code);
        assertNull(unknown.extra);

        server.stop();
        assertEquals("network", add(true, "C2002", "1001").what);
        assertNull(login("parent@example.com", "123456"));
    }

    @Test
    public void rawRequestIsParsedAndAsyncRequestReachesItsListener() throws VolleyError {
        // The raw request has no listener, so the reply string is parsed by hand; the wrong
        // password gives code 1.
        String reply = SocketClient.initSocketNetwork(MyApplication.getInstance())
                .performRequest(new SocketRequest<LoginParams>(new LoginParams("parent@example.com", "bad", "86"), null));
        assertEquals(1, Parser.parse(reply, LoginResult.class).code);

        final LoginResult[] got = new LoginResult[1];
        new NetworkModel().loadDataFromServer(new SocketRequest<LoginResult>(new LoginParams("parent@example.com", "123456", "86"),
                new NetworkListener<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        got[0] = result;
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }));
        // The listener fires later, so the test waits before reading the array the anonymous class
        // wrote.
        ServerRule.await(() -> got[0] != null);
        assertEquals("1001", got[0].result.userid);
        assertNotNull(got[0].result.userkey);
        // Both the raw and the asynchronous log-in reached the server.
        assertTrue(server.state.count("login") >= 2);
    }
}
