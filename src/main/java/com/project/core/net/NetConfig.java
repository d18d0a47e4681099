package com.project.core.net;

public final class NetConfig {

    /**
     * 定义 HttpLoggingInterceptor 打印的信息类型
     * IS_REQUEST_PRINTING 是否显示请求信息
     * IS_RESPONSE_PRINTING 是否显示响应码信心
     * OK_HTTP_SIMPLE_INFO 标识当前类型是 请求信息
     * OK_HTTP_DETAIL_INFO 标识当前类型是 详细信息
     */
    public static final boolean IS_REQUEST_PRINTING = true;
    public static final boolean IS_RESPONSE_PRINTING = true;
    public static final String OK_HTTP_SIMPLE_INFO = "HttpSimpleInfo";
    public static final String OK_HTTP_DETAIL_INFO = "HttpDetailInfo";

    /**
     * 请求超时时间,和同步的阻塞读写超时时间
     */
    static final int CONNECT_TIMEOUT = 20 * 9000;
    static final int WRITE_TIMEOUT = 20 * 9000;
    static final int READ_TIMEOUT = 20 * 9000;
    static final boolean FOLLOW_REDIRECTS = true; //是否处理重定向
    static final boolean SUPPORT_HTTPS = true; //是否允许Https
    /**
     * 24 * 60 * 60 = 86400, which is one day when read as seconds.
     */
    public static final int CACHE_TIME = 24 * 60 * 60;//缓存的时间
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, i.e. 10 MiB.
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;//缓存的最大容量

    /**
     * 检测token的Request
     */
    public static final String TOKEN_CHECK_URL = "api/apps/getUserInfo";

    /**
     * token过期的错误码
     */
    public static final String TOKEN_EXPIRE_CODE = "402";

    /** The setting (a system property) that points every server of the app at one host. */
    public static final String HOST_SETTING = "app.host";

    /** The URL as written, or on the host that the setting names (e.g. http://127.0.0.1:8080). */
    public static String url(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", host.replaceAll("/+$", ""));
    }
}
