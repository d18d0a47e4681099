/*
 * Fetches the about page details over Retrofit for the current user and hands them to the view,
 * turning progress off on both success and failure. subscribe and unSubscribe do nothing.
 */
package com.telnolix.smallappliances.function.user;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.AboutUsModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

public class AboutUsPresenter extends BasicsPresenter implements AboutUsContract.Presenter {

    private final AboutUsContract.View contactView;

    AboutUsPresenter(AboutUsContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getAboutUsMessage() {
        contactView.showProgress();
        // The request is keyed by the logged in user's ID, so AppApplication must already hold a
        // user model or this chain throws.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getAboutUsMessage(AppApplication.getInstance().getUserModel().getUserID())
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<AboutUsModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<AboutUsModel> aboutUsModel) {
                        super.onNext(aboutUsModel);
                        contactView.closeProgress();
                        // The result is passed on without checking a success flag; a null result
                        // leaves the view's fields unchanged.
                        contactView.setAboutUsInfo(aboutUsModel.getResult());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Network failures show the shared netfail string rather than the error's
                        // own message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
