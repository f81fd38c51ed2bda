/*
 * Runs four kinds of request in order on one SocketNetwork. Log-in gives the user key and id, the
 * watch list uses them, then one info query covers all watches and one config request follows per
 * watch. Each step's result lands in a public field as it succeeds, so after a failure the earlier
 * fields hold replies and the later ones stay null. An empty or null watch list stops after
 * creating an empty configs array.
 */
package com.selravan.kids.network.http.request;

import com.android.volley.VolleyError;
import com.android.volley.socket.MultiRequest;
import com.android.volley.socket.SocketNetwork;
import com.selravan.kids.network.Parser;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.request.QueryUserTerminalInfoParams;
import com.selravan.kids.network.socket.request.TerminalConfigParams;
import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminalConfigResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import java.io.IOException;

/**
 * The log-in chain of the auto log-in: login, the watch list, the watches' infos and each watch's
 * config. Any failed step ends it with an IOException; a reply with a non-zero code with a Refused.
 */
public class FirstRequest implements MultiRequest {
    /** A step that the server answered with a non-zero code. */
    public static class Refused extends IOException {
        /**
         * Extends IOException, so code catching IOException also gets it. Catch Refused first to
         * tell a server refusal from a transport failure.
         */
        Refused(String message) {
            super(message);
        }
    }

    private final String username;
    private final String password;
    private final String country;
    public LoginResult loginResult;
    public TerminallistResult terminallistResult;
    public QueryUserTerminalInfoResult terminalInfoResult;
    public TerminalConfigResult[] configs;

    public FirstRequest(String username, String password, String country) {
        this.username = username;
        this.password = password;
        this.country = country;
    }

    private static <T extends BasicResult> T request(SocketNetwork network, BasicParams params, Class<T> cls) throws IOException {
        T result;
        try {
            // The request only carries the params through performRequest; its listener is null
            // because the reply is parsed here.
            result = Parser.parse(network.performRequest(new SocketRequest<T>(params, null)), cls);
        } catch (VolleyError | RuntimeException e) {
            // Volley errors and parse failures alike become a plain IOException that keeps the
            // cause.
            throw new IOException(e);
        }
        if (result == null) {
            // A reply that parses to null, such as an empty body, counts as a failure rather than
            // a refusal.
            throw new IOException(params.getCmd() + " failed: no reply");
        }
        if (result.code != 0) {
            // The message carries the command name and the server's desc.
            throw new Refused(params.getCmd() + " failed: " + result.desc);
        }
        return result;
    }

    @Override
    public void perform(SocketNetwork network) throws IOException {
        loginResult = request(network, new LoginParams(username, password, country), LoginResult.class);
        // Every later step needs the user key or id, so log-in has to come first.
        String userkey = loginResult.result.userkey;
        terminallistResult = request(network, new TerminalListParams(userkey, loginResult.result.userid), TerminallistResult.class);
        int size = terminallistResult.result == null ? 0 : terminallistResult.result.size();
        // Sized before the check, so a user with no watches still gets a non-null, empty array.
        configs = new TerminalConfigResult[size];
        if (size == 0) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (TerminallistResult.Terminal terminal : terminallistResult.result) {
            // Joins binding ids with commas and no leading comma: ids a and b give "a,b".
            ids.append(ids.length() == 0 ? "" : ",").append(terminal.userterminalid);
        }
        terminalInfoResult = request(network, new QueryUserTerminalInfoParams(userkey, ids.toString()), QueryUserTerminalInfoResult.class);
        for (int i = 0; i < size; i++) {
            // Index i matches the watch at i in the list. A failure here throws and leaves configs
            // from i onward null.
            configs[i] = request(network, new TerminalConfigParams(userkey, terminallistResult.result.get(i).terminalid), TerminalConfigResult.class);
        }
    }
}
