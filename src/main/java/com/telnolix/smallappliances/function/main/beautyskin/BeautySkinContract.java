/*
 * Declares the contract between the beauty-skin home screen and its presenter. The presenter asks
 * for banners and for a user's devices. The view toggles progress around each request and receives
 * the resulting lists.
 */
package com.telnolix.smallappliances.function.main.beautyskin;

import com.telnolix.smallappliances.entity.BannerModel;
import com.telnolix.smallappliances.entity.BeautySkinDeviceModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface BeautySkinContract extends BasicsView {
    interface View extends BasicsView {
        /**
         * 显示进度，网络请求时调用
         */
        void showProgress();

        /**
         * 关闭进度，网络请求时调用
         */
        void closeProgress();

        /**
         * 设置主页轮播图
         */
        void setBanner(List<BannerModel> bannerModelList);

        /**
         * 设置主页设备
         */
        void setDevice(List<BeautySkinDeviceModel> deviceModelList);
    }

    interface Presenter extends BasePresenter {
        void  getBannerList();
        /**
         * Takes the user id whose bound and unbound devices are listed.
         */
        void getDeviceAndType(int ui_user);
    }
}
