// Stand-in for com.zhy:okhttputils: one request with its time-outs, run on OkHttp.
package com.zhy.http.okhttp.request;

import androidx.annotation.NonNull;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private long readTimeOut, writeTimeOut, connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    /**
     * Unlike the library's execute, this calls no onBefore or onAfter and passes no request id to
     * the callback.
     */
    public void execute(final StringCallback callback) {
        OkHttpClient.Builder builder = OkHttpUtils.client().newBuilder();
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                OkHttpUtils.deliver(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response's code is : " + response.code());
                        OkHttpUtils.deliver(() -> callback.onError(call, e));
                        return;
                    }
                    String body = response.body().string();
                    OkHttpUtils.deliver(() -> callback.onResponse(body));
                } catch (IOException e) {
                    OkHttpUtils.deliver(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
