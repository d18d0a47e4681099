/*
 * Interceptor that wraps each response body in one whose source counts the bytes read. After every
 * read it reports the running total, with the body's content length, to the listener. Progress
 * therefore follows the caller's reading, on the thread that reads the body.
 */
package com.project.core.net.interceptor;

import androidx.annotation.NonNull;

import com.project.core.net.DownloadProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports to the listener how much of a download has been read.
 */
public class HttpDownloadInterceptor implements Interceptor {
    private DownloadProgressListener mListener;

    public void setDownloadProgressListener(DownloadProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        final ResponseBody body = response.body();
        // Read once, so a listener set later applies to the next response, not to a body already
        // being read.
        final DownloadProgressListener listener = mListener;
        if (body == null || listener == null) {
            return response;
        }
        ResponseBody progressBody = new ResponseBody() {
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                // Created once, so repeated source() calls share one count.
                if (source == null) {
                    source = Okio.buffer(new ForwardingSource(body.source()) {
                        long read = 0;

                        @Override
                        public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                            long n = super.read(sink, byteCount);
                            // End of stream (-1) adds nothing but still reports: reads of 8192,
                            // 8192 and 1000 bytes, then -1, report 8192, 16384, 17384 and 17384
                            // again. contentLength may be -1 when the length is unknown.
                            read += n == -1 ? 0 : n;
                            listener.progress(body.contentLength(), read);
                            return n;
                        }
                    });
                }
                return source;
            }
        };
        return response.newBuilder().body(progressBody).build();
    }
}
