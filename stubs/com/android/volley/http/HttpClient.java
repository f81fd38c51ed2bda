// Stand-in for the socket extension of Volley: its HTTP queue is plain Volley's.
package com.android.volley.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class HttpClient {
    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context);
    }
}
