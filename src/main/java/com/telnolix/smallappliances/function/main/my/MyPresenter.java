/*
 * Fetches the share configuration over HTTP and passes it to the view. getShareConfig builds the
 * API client, applies the shared scheduler transformer and subscribes an observer bound to the
 * view's context and this presenter. Only a successful result is forwarded to setShareConfig.
 * Errors go to the base observer's handling, and the view is left without a configuration.
 * subscribe and unSubscribe do nothing.
 */
package com.telnolix.smallappliances.function.main.my;

import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.ShareConfigModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;

public class MyPresenter extends BasicsPresenter implements MyContract.Presenter {
    private final MyContract.View contactView;

    MyPresenter(MyContract.View view) {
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
    public void getShareConfig() {
        // The request starts as soon as this is called; nothing here cancels it if the view goes
        // away before the reply.
        DefaultRetrofit.createHttpRequest(ApiService.class).getShareConfig()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<ShareConfigModel>>(contactView.getContext(), MyPresenter.this) {
                    @Override
                    public void onNext(BaseResult<ShareConfigModel> result) {
                        super.onNext(result);
                        // An unsuccessful result never reaches the view, so MineFragment keeps a
                        // null configuration and its share tap shows a reminder.
                        if (result.isSuccess()) {
                            contactView.setShareConfig(result.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
