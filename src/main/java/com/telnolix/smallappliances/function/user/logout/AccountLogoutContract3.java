/*
 * Pairs the code-verification screen with its presenter: the presenter sends and checks codes,
 * reports back through displayDownCodeTime and checkSuccess, and brackets each request with
 * showProgress and closeProgress.
 */
package com.telnolix.smallappliances.function.user.logout;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface AccountLogoutContract3 extends BasicsView {
    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        void displayDownCodeTime();
        void checkSuccess();
    }

    interface Presenter extends BasePresenter {
        void sendVerification(int areaCode, String phoneNum);
        void checkPhoneCode(String phoneNum,String code);
    }
}
