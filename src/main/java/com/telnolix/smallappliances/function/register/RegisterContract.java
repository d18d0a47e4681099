/*
 * Links RegisterThreeActivity to RegisterPresenter: the view shows and closes progress and moves
 * on after success, and the presenter submits the edited user.
 */
package com.telnolix.smallappliances.function.register;

import com.telnolix.smallappliances.entity.UserModel;
import com.project.core.BasicsView;

public interface RegisterContract extends BasicsView {

    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        void jumpPage();
    }


    interface Presenter {
        void updateUserInfo(UserModel user);
    }



}
