// Stand-in for com.zhy:okhttputils (not served by the registry): the called members only, handing
// the requests on to OkHttp.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    /** Runs a callback on the main thread, as the library delivers its answers. */
    public static void deliver(Runnable runnable) {
        MAIN.post(runnable);
    }
}
