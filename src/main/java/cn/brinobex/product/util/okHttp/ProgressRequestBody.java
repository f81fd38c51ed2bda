/*
 * Passes the content type and length through from the wrapped body. While writing, it sends the
 * bytes through a forwarding sink that counts them and reports progress after each chunk, together
 * with the total.
 */
package cn.brinobex.product.util.okHttp;

import android.app.Activity;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written through OkHttpUtil.runProgress.
 */
public class ProgressRequestBody extends RequestBody {
    private final Activity activity;
    private final RequestBody requestBody;
    private final OnOkHttpListener listener;

    public ProgressRequestBody(Activity activity, RequestBody requestBody, OnOkHttpListener listener) {
        this.activity = activity;
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total comes from the wrapped body, so a body that reports -1 for an unknown length
        // passes that -1 to every progress call.
        final long total = contentLength();
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count grows only after the chunk reaches the real sink, so a write that
                // throws reports no progress for that chunk.
                super.write(source, byteCount);
                written += byteCount;
                OkHttpUtil.runProgress(activity, listener, written, total);
            }
        });
        requestBody.writeTo(progressSink);
        // Pushes bytes still held in the Okio buffer into the real sink; without this, the last
        // chunk would neither be written nor counted.
        progressSink.flush();
    }
}
