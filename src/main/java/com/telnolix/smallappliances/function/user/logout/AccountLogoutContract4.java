/*
 * Pairs the final cancellation screen with its presenter: cancellationUser issues the request, and
 * backLogin is the view's callback on success.
 */
package com.telnolix.smallappliances.function.user.logout;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface AccountLogoutContract4 extends BasicsView {
    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        void backLogin();
    }

    interface Presenter extends BasePresenter {
        void cancellationUser();
    }
}
