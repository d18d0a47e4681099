/*
 * Declares the profile-save contract: the presenter takes the form fields as strings, and the view
 * shows and closes progress and can re-enable saving.
 */
package com.telnolix.smallappliances.function.user;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface UserInfoContract extends BasicsView {

    interface Presenter extends BasePresenter {
        void updateUserInfo(String headimgFile,String userid,String name,String sex,String birthdayTime);

    }

    interface View extends BasicsView {
        void showProgress();

        void closeProgress(boolean success);

        void setSave(boolean save);
    }
}
