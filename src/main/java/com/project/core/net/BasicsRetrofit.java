/*
 * Builds and caches two Retrofit instances from an AbstractConfig. The general one has Gson
 * conversion, RxJava adapters and an interceptor chain. The download one has a client carrying
 * only a progress interceptor. initialize must be called before either getter, since both read the
 * config's base URL. Each Retrofit and each OkHttpClient.Builder is created once and reused after
 * that.
 */
package com.project.core.net;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;

import com.project.core.R;
import com.project.core.net.interceptor.HttpCacheInterceptor;
import com.project.core.net.interceptor.HttpDownloadInterceptor;
import com.project.core.net.interceptor.HttpHeadersInterceptor;
import com.project.core.net.interceptor.HttpInterceptSimpleLog;
import com.project.core.net.interceptor.HttpInterceptorDetailLog;
import com.project.core.net.interceptor.HttpParameterInterceptor;
import com.project.core.net.interceptor.TokenInterceptor;
import com.project.core.util.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BasicsRetrofit {
    //超时时间
    private static final long DEFAULT_TIMEOUT = 30L;
    private Application mApplication = null;
    //Retrofit基础地址为空
    private final String NULL_BASE_URL = BasicsRetrofit.class.getName() + "--->" + "基础地址为空，请配置";
    //OkHttp3Client配置未空
    private final String NULL_OK_HTTP_CLIENT = BasicsRetrofit.class.getName() + "--->" + "OkHttp3Client配置为空，请配置";

    /**
     * Cached after the first build. setmRetrofit can replace it, and from then on the replacement
     * is returned.
     */
    private Retrofit mRetrofit = null;
    private Retrofit mDownloadRetrofit = null;
    /**
     * Once set, initOkHttp3Client builds straight from this builder. A builder passed to
     * setmBuilder therefore skips the interceptor, cache and timeout setup below.
     */
    private OkHttpClient.Builder mBuilder = null;
    private OkHttpClient.Builder mDownLoadBuilder = null;
    private File mCacheFile = null;
    private HttpCacheInterceptor mHttpCacheInterceptor = null;
    private HttpParameterInterceptor mHttpParameterInterceptor = null;
    private HttpHeadersInterceptor mHttpHeadersInterceptor = null;
    private HttpInterceptSimpleLog mHttpInterceptSimpleLog = null;
    private HttpLoggingInterceptor mHttpLoggingInterceptor = null;
    private HttpDownloadInterceptor mHttpDownloadInterceptor = null;
    private TokenInterceptor mTokenInterceptor = null;

    private AbstractConfig mAbstractConfig = null;

    protected BasicsRetrofit(Application application) {
        mApplication = application;
    }

    /**
     * Returns the cached instance if there is one. Otherwise a null base URL throws
     * NullPointerException carrying NULL_BASE_URL. createAsync makes the RxJava calls go through
     * OkHttp's asynchronous queue.
     */
    protected Retrofit getRetrofit() {
        if (mRetrofit != null)
            return mRetrofit;
        Retrofit.Builder builder = new Retrofit.Builder();
        // Only logs the base URL; a null value still fails at the checkNotNull below.
        if (mAbstractConfig != null && mAbstractConfig.getBaseUrl() != null) {
            Logger.d("BasicsRetrofit","mAbstractConfig.getBaseUrl()="+mAbstractConfig.getBaseUrl());

        } else {
            Logger.d("BasicsRetrofit","mAbstractConfig.getBaseUrl()="+"null");
        }
        builder.baseUrl(checkNotNull(mAbstractConfig.getBaseUrl(), NULL_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(checkNotNull(initOkHttp3Client(), NULL_OK_HTTP_CLIENT));
        mRetrofit = builder.build();
        return mRetrofit;
    }

    /**
     * Later calls do not build a new client. They only replace the listener on the one shared
     * HttpDownloadInterceptor.
     */
    protected Retrofit getDownloadRetrofit(DownloadProgressListener downloadProgressListener) {
        if (mDownloadRetrofit != null) {
            //设置下载监听
            mHttpDownloadInterceptor.setDownloadProgressListener(downloadProgressListener);
            return mDownloadRetrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // No converter factory is added, so the download service must return raw body types such
        // as ResponseBody.
        builder.baseUrl(checkNotNull(mAbstractConfig.getBaseUrl(), NULL_BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(checkNotNull(initDownloadClient(), NULL_OK_HTTP_CLIENT));
        // Must come after initDownloadClient has run, because that call creates
        // mHttpDownloadInterceptor. The client argument in the chain above is evaluated first.
        mHttpDownloadInterceptor.setDownloadProgressListener(downloadProgressListener);
        mDownloadRetrofit = builder.build();
        return mDownloadRetrofit;
    }

    /**
     * 初始化网络框架配置
     *
     * @param abstractConfig 配置
     */
    protected void initialize(AbstractConfig abstractConfig) {
        // Also passes the config to the RequestBodyParameter instance, so request parameters use
        // the same config.
        mAbstractConfig = abstractConfig;
        RequestBodyParameter.getInstance().setAbstractConfig(mAbstractConfig);
    }

    /**
     * 初始化检测
     */
    private void isInitialize() {
        // Throws a RuntimeException with the localized network-failure text when initialize has
        // not run.
        if (mAbstractConfig == null) {
            Log.e("BasicsRetrofit", "请先初始DefaultRetrofit类");
            throw new RuntimeException(mApplication.getString(R.string.netfail));
        }
    }

    /**
     * 初始化下载用的OkHttpClient
     */
    private OkHttpClient initDownloadClient() {
        // Each call builds a new OkHttpClient from the cached builder, so all of them share one
        // interceptor instance.
        if (mDownLoadBuilder != null) {
            return mDownLoadBuilder.build();
        }
        mDownLoadBuilder = new OkHttpClient.Builder();
        mDownLoadBuilder.retryOnConnectionFailure(true);

        mHttpDownloadInterceptor = new HttpDownloadInterceptor();
        mDownLoadBuilder.addInterceptor(mHttpDownloadInterceptor);
        //设置超时时间
        mDownLoadBuilder.connectTimeout(180000L, TimeUnit.MILLISECONDS);
        mDownLoadBuilder.readTimeout(180000L, TimeUnit.MILLISECONDS);
        mDownLoadBuilder.writeTimeout(180000L, TimeUnit.MILLISECONDS);
        return mDownLoadBuilder.build();
    }

    /**
     * 初始化OkHttp3Client
     *
     * @return OkHttpClient
     */
    private OkHttpClient initOkHttp3Client() {
        // Runs before building, because initInterceptor reads the config.
        isInitialize();
        if (mBuilder != null) {
            return mBuilder.build();
        }
        initInterceptor();
        Log.d("TrueLies", "initOkHttp3Client");
        mBuilder = new OkHttpClient.Builder();
        mBuilder.retryOnConnectionFailure(true);   //错误重联
        // Interceptors run in the order added: cache, parameters, headers, simple log, body log,
        // then token. The two logs see the request as changed by the three before them, and the
        // token interceptor runs closest to the network.
        mBuilder.addInterceptor(mHttpCacheInterceptor);
        mBuilder.addInterceptor(mHttpParameterInterceptor);
        mBuilder.addInterceptor(mHttpHeadersInterceptor);

        mBuilder.addInterceptor(mHttpInterceptSimpleLog);

        mBuilder.addInterceptor(mHttpLoggingInterceptor);

        mBuilder.addInterceptor(mTokenInterceptor);
        // BODY level logs headers and full bodies of every request and response through
        // HttpInterceptorDetailLog.
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (mCacheFile == null)
            mCacheFile = new File(mApplication.getCacheDir(), "cache");
        // A 1024 * 1024 * 10 = 10,485,760-byte disk cache in a folder named cache under the app's
        // cache directory.
        Cache cache = new Cache(mCacheFile, 1024 * 1024 * 10); //10Mb
        mBuilder.cache(cache);

        mBuilder.connectTimeout(180000L, TimeUnit.MILLISECONDS);
        mBuilder.readTimeout(180000L, TimeUnit.MILLISECONDS);
        mBuilder.writeTimeout(180000L, TimeUnit.MILLISECONDS);
        mBuilder.followRedirects(true);
        return mBuilder.build();
    }

    /**
     * 初始化各种拦截器
     */
    private void initInterceptor() {
        mHttpCacheInterceptor = new HttpCacheInterceptor(mApplication);
        // Built from the config, so mAbstractConfig must already be set. The POST and GET
        // parameter sets are passed separately.
        mHttpParameterInterceptor = new HttpParameterInterceptor(mAbstractConfig.getPostRequestParameter(), mAbstractConfig.getGetRequestParameter());
        mHttpHeadersInterceptor = new HttpHeadersInterceptor(mAbstractConfig.getHeaders());
        mHttpInterceptSimpleLog = new HttpInterceptSimpleLog();
        mTokenInterceptor = new TokenInterceptor();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpInterceptorDetailLog());
    }

    /**
     * 检测是否为Null，为Null则抛出异常
     *
     * @param object  待检测的对象
     * @param message 如果抛出的异常，异常信息
     * @param <T>     返回对象类型
     * @return 检测后的对象
     */
    private <T> T checkNotNull(@Nullable T object, String message) {
        // Null guard that lets the message name which setting is missing.
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public void setmRetrofit(Retrofit mRetrofit) {
        this.mRetrofit = mRetrofit;
    }

    public void setmBuilder(OkHttpClient.Builder mBuilder) {
        this.mBuilder = mBuilder;
    }
}
