/*
 * Keeps one process-wide DefaultRetrofit that owns a BasicsRetrofit and creates Retrofit service
 * interfaces from it. initialize must run before either static create method, because both go
 * through getInstance and getBasicsRetrofit. Until a BasicsRetrofit has been set,
 * getBasicsRetrofit throws a NullPointerException with the message "BasicsRetrofit is null".
 * Download services come from a separate Retrofit that BasicsRetrofit builds around the given
 * progress listener.
 */
package com.project.core.net;

import android.app.Application;

import androidx.annotation.Nullable;

public class DefaultRetrofit {

    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile DefaultRetrofit mDefaultRetrofit = null;
    private BasicsRetrofit mBasicsRetrofit = null;

    private DefaultRetrofit(){

    }

    /**
     * Unlike getBasicsRetrofit, this returns null without throwing when called before initialize.
     */
    public BasicsRetrofit getmBasicsRetrofit() {
        return mBasicsRetrofit;
    }

    /**
     * 获取单例DefaultRetrofit
     *
     * @return
     */
    public static DefaultRetrofit getInstance(){
        if (mDefaultRetrofit == null){
            synchronized (DefaultRetrofit.class){
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (mDefaultRetrofit == null)
                    mDefaultRetrofit = new DefaultRetrofit();
            }
        }
        return mDefaultRetrofit;
    }

    /**
     * 初始化默认
     *
     * @param application
     */
    public void initialize(Application application,AbstractConfig abstractConfig){
        // Each call builds a fresh BasicsRetrofit and replaces any earlier one, so services
        // created afterwards use the new configuration.
        mBasicsRetrofit = new BasicsRetrofit(application);
        mBasicsRetrofit.initialize(abstractConfig);
    }

    /**
     * 用默认的Retrofit创建Request
     *
     * @param clazz
     * @param <S>
     * @return
     */
    public static <S> S createHttpRequest(Class<S> clazz){
        return getInstance()
                .getBasicsRetrofit()
                .getRetrofit()
                .create(clazz);
    }

    /**
     * 用带下载进度监听的Retrofit创建Request
     *
     * @param clazz
     * @param <S>
     * @return
     */
    public static <S> S createHttpDownloadRequest(Class<S> clazz, DownloadProgressListener progressListener){
        return getInstance()
                .getBasicsRetrofit()
                .getDownloadRetrofit(progressListener)
                .create(clazz);
    }

    /**
     * 获取 BasicsRetrofit 的实例
     *
     * @return
     */
    protected BasicsRetrofit getBasicsRetrofit(){
        checkNotNull(mBasicsRetrofit,"BasicsRetrofit is null");
        return mBasicsRetrofit;
    }

    /**
     * 判断传入的object不为空
     * @param object
     * @param nullError
     * @param <T>
     * @return
     */
    private <T> T checkNotNull(@Nullable T object,String nullError){
        if (object == null)
            throw new NullPointerException(nullError);
        return object;
    }

}
