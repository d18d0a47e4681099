/*
 * OkHttp interceptor that checks the connection on each request. Connected requests pass through
 * unchanged. Offline ones are rewritten to FORCE_CACHE, so OkHttp answers from its cache alone and
 * gives a 504 when nothing is cached.
 */
package com.project.core.net.interceptor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.project.core.net.NetConfig;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network the cached answer is used; answers are cached for NetConfig.CACHE_TIME
 * while offline.
 */
public class HttpCacheInterceptor implements Interceptor {
    private final Application mApplication;

    public HttpCacheInterceptor(Application application) {
        mApplication = application;
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (isConnected()) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        return response.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + NetConfig.CACHE_TIME)
                .removeHeader("Pragma")
                .build();
    }
}
