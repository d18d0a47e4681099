// Stand-in for the Umeng share SDK (not served by the registry): keeps the platform keys it is given.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String> KEYS = new HashMap<>();

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put("SINA", key);
    }

    public static void setWeixin(String id, String secret) {
        KEYS.put("WEIXIN", id);
    }

    public static void setQQZone(String id, String key) {
        KEYS.put("QQ", id);
    }
}
