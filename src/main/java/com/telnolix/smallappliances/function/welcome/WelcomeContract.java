package com.telnolix.smallappliances.function.welcome;

import android.os.Handler;

import com.telnolix.smallappliances.entity.AgreementModel;
import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.entity.WelcomeModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.project.core.net.DownloadProgressListener;

public interface WelcomeContract extends BasicsView {

    /**
     * The activity calls getAgreement first, then checkVersion, then getUserInfo and getVideoUrl.
     * update takes the apk download path, the file name and a progress listener.
     */
    interface Presenter extends BasePresenter {

        //检测app版本
        void checkVersion();
        //更新apk
        void update(String path, String target, DownloadProgressListener listener);
        //得到用户信息
        void getUserInfo(int userid);
        //获取启动页视频
        void getVideoUrl();
        //获取用户协议
        void getAgreement();

    }

    /**
     * closeProgress and closeDownloadProgress differ. The first marks the user-info request as
     * ended; the second dismisses the download dialog.
     */
    interface View extends BasicsView {

        //请求结束
        void closeProgress();
        //显示用户信息
        void displayUserInfo(UserModel model);
        //显示版本更新信息
        void displayUpDateInfo(AppVersionModel versionModel);
        //显示下载进度条
        void showProgress();
        //关闭下载进度条
        void closeDownloadProgress();
        //得到handler
        Handler getHandler();
        //保存启动页视频信息
        void setWelcomeModel(WelcomeModel model);
        //显示用户协议
        void setAgreement(AgreementModel agreementModel);


    }
}
