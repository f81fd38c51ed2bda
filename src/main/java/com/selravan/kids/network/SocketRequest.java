package com.selravan.kids.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selravan.kids.network.socket.request.BasicParams;

import java.nio.charset.StandardCharsets;

import common.utils.GsonFactory;

/**
 * A command-server request: its params as the JSON body; the reply is read as the params'
 * response class and handed to the listener (if any) on the main thread.
 */
public class SocketRequest<T> extends Request<T> {
    private static final int TIMEOUT_MS = 15 * 1000;
    private final BasicParams params;
    private final NetworkListener<T> listener;

    public SocketRequest(BasicParams params, NetworkListener<T> listener) {
        // The base class gets a null error listener; errors go through the deliverError override
        // instead.
        super(Method.POST, "socket://" + params.getCmd(), null);
        this.params = params;
        this.listener = listener;
        // Not cached, so each command reaches the server.
        setShouldCache(false);
        // One try with a 15-second timeout; with 0 retries the backoff multiplier has no effect.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
    }

    @Override
    public byte[] getBody() {
        return GsonFactory.newInstance().toJson(params).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = Parser.parse(new String(response.data, StandardCharsets.UTF_8), params.getResponsePojo());
            // No cache entry, matching setShouldCache(false).
            return Response.success(result, null);
        } catch (RuntimeException e) {
            // Only runtime exceptions from parsing are caught here.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // FirstRequest passes a null listener and reads the reply itself.
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
