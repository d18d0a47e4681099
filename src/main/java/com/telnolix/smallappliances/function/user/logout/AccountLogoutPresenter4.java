/*
 * Sends the account-cancellation request for AccountLogoutContract4.View using the logged-in
 * user's ID from the application user model. Progress is shown before the request and closed on
 * every outcome; success sends the view back to login, a server rejection toasts the server's
 * message, and a transport error toasts the generic network-failure text.
 */
package com.telnolix.smallappliances.function.user.logout;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

public class AccountLogoutPresenter4 extends BasicsPresenter implements AccountLogoutContract4.Presenter {
    private final AccountLogoutContract4.View contactView;

    AccountLogoutPresenter4(AccountLogoutContract4.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void cancellationUser() {
        contactView.showProgress();
        // The user ID is read when the button is pressed, so it must still be set in the user
        // model at that moment.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .cancellationUser(AppApplication.getInstance().getUserModel().getUserID())
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        // Unlike the verification presenter, this observer lets the base class see
                        // the result before handling it.
                        super.onNext(baseResult);
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            contactView.backLogin();
                        } else {
                            ToastUtil.show(baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
