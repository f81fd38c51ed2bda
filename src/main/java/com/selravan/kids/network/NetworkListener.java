/*
 * Receives a request's outcome: either the parsed reply or the Volley error.
 */
package com.selravan.kids.network;

import com.android.volley.VolleyError;

public interface NetworkListener<T> {
    void onSuccess(T result);

    void onError(VolleyError error);
}
