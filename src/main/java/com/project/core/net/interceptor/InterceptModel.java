/*
 * Holds one logged HTTP exchange: the request URL, method, headers and body text, then the
 * response text and elapsed time. The logging interceptor fills these in through the setters.
 */
package com.project.core.net.interceptor;

import java.util.Set;

import okhttp3.Headers;

/**
 * <p>描述：返回的日志的model</p>
 *
 */
public class InterceptModel {

    private String mMethod;

    private Headers mHeaders;

    private String mUrl;

    private String mRequestBodyStr = null;

    private String mResponseStr;
    /**
     * Milliseconds, computed as the difference of two System.currentTimeMillis readings in the
     * logging interceptor.
     */
    private long mTime = 0;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getResponseBodyString() {
        return mResponseStr;
    }

    public void setResponseBody(String str) {
        mResponseStr = str;
    }

    public String getRequestBodyStr() {
        return mRequestBodyStr;
    }

    public void setRequestBodyStr(String requestBodyStr) {
        mRequestBodyStr = requestBodyStr;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Headers headers) {
        mHeaders = headers;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void toStringRequest(){
    }

    public void toStringResponse(){
        if (getResponseBodyString() != null && !getResponseBodyString().equals("")){
            getResponseBodyString();
        }
    }

    /**
     * 请求体变量解析
     *
     * @param headers Headers
     * @return 解析的字符串
     */
    private String analysisHeaders(Headers headers) {
        // A null header set gives an empty string rather than an exception.
        if (headers == null) return "";
        Set<String> strings = headers.names();
        StringBuilder stringBuffer = new StringBuilder();
        for (String key : strings) {
            stringBuffer.append("{")
                    .append("key:").append(key)
                    .append("，").append("value=")
                    .append(headers.values(key))
                    .append("}");
        }
        return stringBuffer.toString();
    }
}
