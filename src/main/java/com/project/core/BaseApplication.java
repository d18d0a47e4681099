/*
 * Process-wide application object: on creation it publishes itself as a static singleton, reads
 * the saved Bluetooth address and the app id and channel from package metadata, then initializes
 * the shared Retrofit client with an anonymous config. That config supplies the base URL, a JSON
 * content-type header and, for both GET and POST, a parameter map rebuilt by getPublicParams from
 * the static language, the token, the user id and any overrides recorded by changePublicParams.
 * initToken runs before the client setup as an empty hook for subclasses.
 */
package com.project.core;

import android.app.Application;
import android.content.Context;

import com.project.core.base.ThemeManager;
import com.project.core.config.AppConstant;
import com.project.core.net.AbstractConfig;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.NetConfig;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.SPUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static volatile BaseApplication mBaseApplication;
    public static RefWatcher mRefWatcher;
    /**
     * Replaced with a fresh map on every getPublicParams call; changePublicParams also writes into
     * whichever map is current.
     */
    public HashMap<String, String> publicParamerter;
    /** What changePublicParams set, laid over each rebuilt map. */
    private final HashMap<String, String> changedParamerter = new HashMap<>();

    private String token;//登录的token
    private String userId;//用户id
    private Context context;

    /**
     * Static default sent as the language parameter in every rebuilt map, unless an override set
     * through changePublicParams replaces it.
     */
    public static String language = "cn";

    public String appId;
    public String channel;//渠道
    public String sn;

    public static BaseApplication getInstance() {
        return mBaseApplication;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so code called later in onCreate can reach the instance through
        // getInstance.
        mBaseApplication = this;
        context = this;

        mRefWatcher = LeakCanary.install(this);

        ThemeManager.get(context);

        FileUtil.initPath();

        sn = (String) SPUtils.get(this, AppConstant.BLUETOOTHADDRESS, "");

        appId = PackageUtil.getSourceValue(this, "HAND_APPID");

        channel = PackageUtil.getSourceValue(this, "HAND_CHANNEL");

        // Runs before initDefaultRetrofit so an override can set the token ahead of the client
        // setup.
        initToken();
        initDefaultRetrofit();
    }

    public void initToken() {

    }

    public void initDefaultRetrofit() {
        DefaultRetrofit.getInstance().initialize(this, abstractConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * A field initializer, so it already exists when onCreate passes it to DefaultRetrofit.
     */
    AbstractConfig abstractConfig = new AbstractConfig() {

        @Override
        public String getBaseUrl() {
            return NetConfig.url(BuildConfig.BASEURL);
        }

        @Override
        public Map<String, String> getHeaders() {
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("Content-type", "application/json;charset=utf-8");
            return headMap;
        }

        @Override
        public Map<String, String> getGetRequestParameter() {
            return getPublicParams();
        }

        @Override
        public Map<String, String> getPostRequestParameter() {
            return getPublicParams();
        }
    };

    /**
     * Builds a new map on each call: token is put even when null, userId only when set, and
     * overrides go in last so they win; e.g. after changePublicParams("language", "en") the map
     * holds language=en whatever the static language is.
     */
    private HashMap<String, String> getPublicParams() {
        publicParamerter = new HashMap<>();
        publicParamerter.put("language", language);
        publicParamerter.put("token", token);

        if (userId != null) {
            publicParamerter.put("userId", userId);
        }
        publicParamerter.putAll(changedParamerter);

        Logger.d("BaseApplication", "  language=" + language + "  userId=" + userId);
        return publicParamerter;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void changePublicParams(String name, String params) {
        // Kept for every later rebuild of the map; the next request builds the client again (as
        // a login does), so its GET and POST parameters both carry the change.
        changedParamerter.put(name, params);
        DefaultRetrofit.getInstance().getmBasicsRetrofit().setmBuilder(null);
        DefaultRetrofit.getInstance().getmBasicsRetrofit().setmRetrofit(null);
        // Only a map already built by getPublicParams is patched in place; before the first build
        // the override waits in changedParamerter.
        if (publicParamerter != null) {
            publicParamerter.put(name, params);
            sn = params;
            Logger.d("BaseApplication", publicParamerter + "修改公用参数");
        }
    }

}
