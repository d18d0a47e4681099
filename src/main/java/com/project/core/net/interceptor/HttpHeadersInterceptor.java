/*
 * Adds a fixed set of headers to each request passing through the OkHttp chain, then forwards the
 * rebuilt request.
 */
package com.project.core.net.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：提供公共头和自定义头的拦截器 </p>
 *
 */
public class HttpHeadersInterceptor implements Interceptor {

    private Map<String,String> mHeadersMap = null;

    /**
     * The map is stored by reference, so entries changed later apply to the requests that follow.
     */
    public HttpHeadersInterceptor(Map<String,String> headersMap){
        mHeadersMap = headersMap;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //创建新的请求构建 Builder
        Request.Builder newRequestBuilder = originalRequest.newBuilder();

        //添加公共头
        if (mHeadersMap != null && mHeadersMap.size() > 0){
            Set<String> headerSet = mHeadersMap.keySet();
            for(String key : headerSet){
                String value = mHeadersMap.get(key);
                // header() replaces any header of that name already on the request instead of
                // adding a second value, so the configured value wins.
                newRequestBuilder.header(key,value);
            }
            return chain.proceed(newRequestBuilder.build());
        }
        //没有公共头时，重新构建原来的请求
        return chain.proceed(newRequestBuilder.build());
    }

}
