/*
 * Defines the login screen's presenter–view contract. The activity implements View and calls
 * Presenter methods; the presenter's results return through View callbacks.
 */
package com.telnolix.smallappliances.function.login;

import android.os.Handler;

import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.CountryInformation;
import com.telnolix.smallappliances.entity.UserModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.project.core.net.DownloadProgressListener;

public interface LoginContract extends BasicsView {
    /**
     * Requests for version checks, login, verification codes, APK download, user info and paged
     * country codes.
     */
    interface Presenter extends BasePresenter {
        void checkVersion();
        void loginByCodeOrPwd(String phone,String codeOrPwd);
        void getVerification(int area,String phone);
        void update(String downUrl, String fileName, DownloadProgressListener progressListener);
        void getUserInfo(int userId);
        void getCountry(int pageIndex, int size);
    }

    /**
     * Screen callbacks: results, countdown start, progress control, the shared Handler and the
     * login-click guard reset.
     */
    interface View extends BasicsView {
        void displayUserInfo(UserModel userModel);
        void displayDownCodeTime();
        void displayUpDateInfo(AppVersionModel appVersionModel);
        void showProgress();
        void closeProgress();
        Handler getHandler();
        void setIsClick(boolean isClick);
        void setCountryInformation(CountryInformation countryInformation);
    }
}
