/*
 * Pairs the about page view, which shows progress and the fetched contact details, with a
 * presenter that starts the fetch.
 */
package com.telnolix.smallappliances.function.user;

import com.telnolix.smallappliances.entity.AboutUsModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface AboutUsContract extends BasicsView {

    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setAboutUsInfo(AboutUsModel model);
    }
    interface Presenter extends BasePresenter {
        void getAboutUsMessage();
    }
}
