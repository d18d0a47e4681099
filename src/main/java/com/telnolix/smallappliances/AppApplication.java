/*
 * Sets up the app process and holds the logged-in user. onCreate stores itself as the static
 * instance and initializes toasts, the debug flag, file paths and the crash handler. It then
 * uploads crash logs left from earlier runs, and starts routing, the HTTP client, multidex and the
 * Umeng and social-platform keys. The user lives in mUserModel and as JSON under AppConstant.USER
 * in SPUtils. setUserModel writes both places and pushes the token and user id into the base
 * class, getUserModel restores the cache lazily, and initToken copies the token over. Static
 * fields carry liveness settings and a name-to-Activity map that destroyActivity finishes.
 */
package com.telnolix.smallappliances;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.UserModel;
import com.google.gson.Gson;
import com.project.core.BaseApplication;
import com.project.core.config.AppConstant;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.AppManager;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppApplication extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null until onCreate has run.
     */
    private static volatile AppApplication AppApplication;
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom = true; // 活体动作是否随机
    public static boolean isOpenSound = true; // 是否播放提示音
    public static boolean isActionLive = false; // 是否开启动作活体
    public static int qualityLevel = 0; // 质量检测等级

    private UserModel mUserModel;
    /**
     * Keyed by the name given to addDestroyActivity; adding a second activity under the same name
     * replaces the first, and destroyActivity then no longer reaches the first one.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>(); // 创建集合

    public static AppApplication getInstance() {
        return AppApplication;
    }

    /**
     * 添加到销毁队列
     *
     * @param activity 要销毁的activity
     */
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    /**
     * 销毁销毁队列中的所有Activity
     */
    public static void destroyActivity(String activityName) {
        // Finishes every activity held in the map; entries are not removed, so a later call calls
        // finish on them again.
        Set<String> keySet = destroyMap.keySet();
        for (String key : keySet) {
            destroyMap.get(key).finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the init calls that follow can already reach the instance through
        // getInstance.
        AppApplication = this;
        ToastUtil.init(this);
        // Must run before isDebug is read just below.
        AppManager.getInstance().syncIsDebug(getApplicationContext());
        // Runs before uploadCrashFile, which lists the directory given by FileUtil.getCrashPath.
        FileUtil.initPath();    // sd卡文件
        if (AppManager.getInstance().isDebug()) {
            CrashHandler.getInstance().init(getApplicationContext());
        } else {
            CrashHandler.getInstance().init(getApplicationContext());
        }
        uploadCrashFile(); // 上报崩溃日志

        ARouter.init(this);
        // The builder is left at its defaults.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
        MultiDex.install(this);

        initUmeng();
    }

    /**
     * Registers Umeng for a phone device on the "umeng" channel, then sets the Weibo key, secret
     * and redirect URL, the WeChat id and secret, and the QQ id and key.
     */
    private void initUmeng() {
        // 初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置微博key
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        // 设置微信key
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 设置QQkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void initToken() {
        // With no stored user the current token is left unchanged; otherwise getUserModel may
        // first rebuild the user from SPUtils.
        if (this.getUserModel() != null) {
            this.setToken(this.getUserModel().getToken());
        }
    }

    /**
     * Skipped on the first run (FIRST_USE missing or true), which marks the first run done. Every
     * file in the crash directory goes out as a "files" part in one multipart request.
     */
    private void uploadCrashFile() {
        // 首次使用时不上传崩溃日志
        boolean isFirst = (boolean) SPUtils.get(this, AppConstant.FIRST_USE, true);
        // FIRST_USE defaults to true, so a fresh install skips the upload once and stores false;
        // every later launch uploads.
        if (isFirst) {
            SPUtils.save(this, AppConstant.FIRST_USE, false);
            return;
        }
        File root = new File(FileUtil.getCrashPath());
        // listFiles gives null when the path is missing or is not a directory, so both the null
        // case and the empty case end here with no request.
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                String fileName = file.getName();
                // The type string is the name from its last dot on: "crash_1.txt" has its dot at 7
                // and gives ".txt". A name with no dot gives lastIndexOf -1, which is clamped to
                // 0, so the whole name is used.
                String fileTyle = fileName.substring(Math.max(fileName.lastIndexOf("."), 0), fileName.length());
                // All parts share the form field name "files" and keep each file's own name.
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse(fileTyle), file));
            }
            RequestBody requestBody = builder.build();  //这里要build一下
            DefaultRetrofit.createHttpRequest(ApiService.class)
                    .getUploadCrashFile(requestBody)
                    .compose(RxSchedulerUtils.normalSchedulersTransformer())
                    .subscribe(new AbstractObserver<BaseResult>(getApplicationContext()) {
                        @Override
                        public void onNext(BaseResult o) {
                            super.onNext(o);
                            if (o.isSuccess()) {
                                Logger.d("AppApplication", "上传崩溃日志文件成功 =>" + o.toString());
                                // Only ".txt" files are removed on success; any other file in the
                                // crash directory stays and is sent again on the next launch.
                                FileUtil.deleteFileEndsWith(FileUtil.getCrashPath(), ".txt");
                            } else {
                                // Files are kept, so the next launch retries them.
                                Logger.d("AppApplication", "上传崩溃日志文件失败 =>" + o.toString());

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // As on failure, the logs stay on disk for the next launch.
                            Logger.d("AppApplication", "上传崩溃日志文件 异常 =>" + e.toString());

                        }
                    });
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns the cached user, else parses the JSON saved under AppConstant.USER. When nothing is
     * saved it returns null without caching, so each later call reads SPUtils again.
     */
    public UserModel getUserModel() {
        if (mUserModel != null) {
            return mUserModel;
        }
        String user = (String) SPUtils.get(this, AppConstant.USER, "");
        if (!TextUtils.isEmpty(user)) {
            Gson gson = new Gson();
            mUserModel = gson.fromJson(user, UserModel.class);
            return mUserModel;
        } else {
            return null;
        }
    }

    /**
     * Passing null clears only the in-memory copy; the saved JSON stays, so the next getUserModel
     * call parses the old user back.
     */
    public void setUserModel(UserModel userModel) {
        this.mUserModel = userModel;
        if (mUserModel != null) {
            Gson gson = new Gson();
            String user = gson.toJson(userModel);
            SPUtils.save(this, AppConstant.USER, user);
            //  保存成功后刷新状态
            if (user != null) {
                setToken(userModel.getToken());
                // The numeric id is turned into a string by concatenation with "".
                setUserId(userModel.getUserID() + "");

            }
        }
    }
}
