/*
 * Runs the server requests for the article screen. Each of its three requests sends the current
 * user id with the article id and switches threads through a shared transformer. A missing or
 * unsuccessful reply is dropped after its message is toasted and the progress is closed; otherwise
 * the payload is unwrapped and handed to the view. Request errors close the progress and show a
 * generic network-failure message.
 */
package com.telnolix.smallappliances.function.article;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.SecretModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

public class ArticleDetailPresenter extends BasicsPresenter implements
        ArtocleDetailContract.Presenter {

    /**
     * Receives every result and also supplies the context for toasts.
     */
    private final ArtocleDetailContract.View contactView;

    ArticleDetailPresenter(ArtocleDetailContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Nothing to start or stop here, because each request subscribes on its own when called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getVideoText(int videoTextId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getVideoText(AppApplication.getInstance().getUserModel().getUserID(), videoTextId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<SecretModel>>() {
                    @Override
                    public boolean test(BaseResult<SecretModel> result) throws Exception {
                        if (result == null || !result.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                        return true;
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<SecretModel>(contactView.getContext(), this) {
                    @Override
                    public void onNext(SecretModel secretModel) {
                        super.onNext(secretModel);
                        contactView.setSecretModel(secretModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void toggleUserFabulous(final int videoTextId, final int status) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .toggleUserFabulous(AppApplication.getInstance().getUserModel().getUserID(), videoTextId, status)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult>() {
                    @Override
                    public boolean test(BaseResult result) throws Exception {
                        if (result == null || !result.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                        return true;
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<Integer>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Integer totalLike) {
                        super.onNext(totalLike);
                        contactView.closeProgress();
                        contactView.setLikeStatus(status, totalLike);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void addVideoTextReadCount(int videoTextId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .addVideoTextReadCount(AppApplication.getInstance().getUserModel().getUserID(), videoTextId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult>() {
                    @Override
                    public boolean test(BaseResult result) throws Exception {
                        if (result == null || !result.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                        return true;
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<Integer>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Integer totalRead) {
                        super.onNext(totalRead);
                        contactView.closeProgress();
                        contactView.setReadCount(totalRead);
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
