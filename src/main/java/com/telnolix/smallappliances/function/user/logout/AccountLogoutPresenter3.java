/*
 * Runs the two network calls of the code-verification step for AccountLogoutContract3.View. Each
 * call shows progress, builds an ApiService request through DefaultRetrofit, applies the shared
 * scheduler transformer and subscribes with an AbstractObserver; every outcome closes progress,
 * and only a successful result calls the view back. Server rejections show the server's message
 * and transport errors show a generic network-failure toast.
 */
package com.telnolix.smallappliances.function.user.logout;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

public class AccountLogoutPresenter3 extends BasicsPresenter implements AccountLogoutContract3.Presenter {
    /**
     * The view is both the callback target and the Context used for toasts and for each observer.
     */
    private final AccountLogoutContract3.View contactView;

    AccountLogoutPresenter3(AccountLogoutContract3.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * Both lifecycle hooks are empty; requests start only from the view's click handlers.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void sendVerification(int areaCode, String phoneNum) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getVerification(areaCode,phoneNum)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult commonResult) {
                        contactView.closeProgress();
                        // Only a success starts the countdown, so a rejected send leaves the
                        // get-code button enabled for another try.
                        if (commonResult.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), contactView.getContext().getString(R.string.code_send_success));
                            contactView.displayDownCodeTime();

                        } else {
                            ToastUtil.show(contactView.getContext(), commonResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the progress dialog is then
                        // closed and the generic network-failure text shown.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void checkPhoneCode(String phoneNum, String code) {
        contactView.showProgress();
        // Phone and code are sent as typed; the server decides validity and its message is shown
        // on rejection.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .checkPhoneCode(phoneNum,code)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult commonResult) {
                        contactView.closeProgress();
                        // On success the view opens the final step; on rejection the user stays
                        // here and can edit the code and submit again.
                        if (commonResult.isSuccess()) {
                            contactView.checkSuccess();
                        } else {
                            ToastUtil.show(contactView.getContext(), commonResult.getMsg());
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
