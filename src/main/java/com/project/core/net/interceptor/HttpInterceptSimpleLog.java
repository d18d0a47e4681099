/*
 * Records each request and its response into an InterceptModel as the call passes through the
 * OkHttp chain. Before proceeding, intercept captures the URL, method, headers and a text form of
 * the body. Afterwards it copies the response text and the elapsed time into the same model. The
 * request and response are passed on unchanged.
 */
package com.project.core.net.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * <p>描述：Http请求参数的拦截</p>
 *
 */
public class HttpInterceptSimpleLog implements Interceptor {


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        //获取request
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        // Taken before requestInfo runs, so the recorded time covers building the model as well as
        // the network call.
        long startTimeMillies = System.currentTimeMillis();

        Request finalRequest = requestBuilder.build();
        InterceptModel interceptModel = requestInfo(finalRequest);

        Response response = chain.proceed(finalRequest);

        ResponseBody responseBody = response.body();
        // A null response body skips response logging entirely, so the model gets neither a
        // response string nor a time.
        if (responseBody != null) {
            //读取已缓冲的响应内容的副本，不消耗原响应体
            Buffer buffer = responseBody.source().buffer();
            // Reads only the bytes the source already holds in its buffer, and does so from a
            // clone, which leaves the original response body readable by the caller.
            String responseBodyStr = buffer.clone().readString(Charset.forName("UTF-8"));
            responseInfo(interceptModel,responseBodyStr,startTimeMillies);
        }
        return response;
    }


    /**
     * 显示请求信息
     *
     * @param request 请求体
     * @return
     */
    private InterceptModel requestInfo(Request request) {
            InterceptModel interceptModel = new InterceptModel();

            interceptModel.setUrl(request.url().toString());
            interceptModel.setMethod(request.method());
            interceptModel.setHeaders(request.headers());


            RequestBody body = request.body();
            if (body instanceof MultipartBody) {
                    if (body != null) {
                        MultipartBody formBody = (MultipartBody) body;
                        // Stores the body object's toString() rather than the contents of its
                        // parts.
                        interceptModel.setRequestBodyStr(request.body().toString());
                    } else {
                        interceptModel.setRequestBodyStr(null);
                    }
            } else if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                //返回text文本
                if (body != null) {
                    // Keyed by encoded name, so a repeated field keeps only its last value:
                    // a=1&a=2 is logged as {a=2}, and the HashMap order need not match the form
                    // order.
                    HashMap<Object, Object> map = new HashMap<>();
                    for (int i = 0; i < formBody.size(); i++) {
                        String encodedName = formBody.encodedName(i);
                        String encodedValue = formBody.encodedValue(i);
                        map.put(encodedName, encodedValue);
                    }
                    interceptModel.setRequestBodyStr(map.toString());
                }
            } else {
                if (body != null) {
                    interceptModel.setRequestBodyStr(request.body().toString());
                } else {
                    interceptModel.setRequestBodyStr(null);
                }
            }
            interceptModel.toStringRequest();
            return interceptModel;
    }

    /**
     * 显示响应信息
     *
     * @param response  响应体
     */
    private void responseInfo(InterceptModel interceptModel,String response,long startTimeMillies) {
        interceptModel.setResponseBody(response);
        interceptModel.setTime(System.currentTimeMillis() - startTimeMillies);
        interceptModel.toStringResponse();
    }

}
