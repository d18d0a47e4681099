/*
 * Runs the liked-article screen's three server calls and routes each answer to the view. Every
 * call builds a request with the current user's id and applies the shared scheduler transformer. A
 * filter then drops unsuccessful results and toasts the server message, and what passes is
 * unwrapped and handed to an observer. A loaded page goes to setLikeArticle, a like toggle removes
 * the article's row by id, and a recorded read passes the new total to setReadCount. Progress
 * closes on each outcome of the page load and the read call, but the toggle never closes it.
 */
package com.telnolix.smallappliances.function.user.like;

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

import java.util.List;

public class LikeArticlePresenter extends BasicsPresenter implements LikeArticleContract.Presenter {
    /**
     * Typed view kept for the callbacks below; the same object is also handed to the superclass.
     */
    private final LikeArticleContract.View contactView;

    LikeArticlePresenter(LikeArticleContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 获取用户点赞过的视频/图文参数分页列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void getTextFabulousParamList(int pageNum, int pageSize) {
        // The user id is read from the application's current user model at call time.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getTextFabulousParamList(AppApplication.getInstance().getUserModel().getUserID(), pageNum, pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<SecretModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<SecretModel>> listBaseResult) throws Exception {
                        // A failed result ends here: the server message is toasted, progress
                        // closes, and returning false means onNext never runs for this response.
                        if (listBaseResult != null && listBaseResult.isSuccess()) {
                            return true;
                        }
                        ToastUtil.show(contactView.getContext(), listBaseResult.getMsg());
                        contactView.closeProgress();
                        return false;
                    }
                })
                .map((listBaseResult) -> listBaseResult.getResult())
                .subscribe(new AbstractObserver<List<SecretModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(List<SecretModel> secretModel) {
                        super.onNext(secretModel);
                        // Progress is closed before the list is handed over, just as the error
                        // path closes it.
                        contactView.closeProgress();
                        contactView.setLikeArticle(secretModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Network or parse failures show the generic netfail string, not a server
                        // message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 切换用户点赞状态
     *
     * @param videoTextId
     * @param fabulousStatus
     */
    @Override
    public void toggleUserFabulous(int position, int videoTextId, int fabulousStatus) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .toggleUserFabulous(AppApplication.getInstance().getUserModel().getUserID(), videoTextId, fabulousStatus)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult>() {
                    @Override
                    public boolean test(BaseResult baseResult) throws Exception {
                        if (baseResult != null && baseResult.isSuccess()) {
                            return true;
                        }
                        // Unlike the other two filters, a failed toggle leaves progress untouched.
                        ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        return false;
                    }
                })
                .map((listBaseResult) -> listBaseResult.getResult())
                .subscribe(new AbstractObserver<Integer>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Integer totalNum) {
                        super.onNext(totalNum);
                        // The returned count is not used. Since the list holds liked articles, a
                        // successful toggle removes the article's row, wherever it is now.
                        contactView.delAdapterItem(videoTextId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the row stays in place.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void addVideoTextReadCount(int videoTextId) {
        // Only the user id and article id are sent, and the returned total carries no row
        // position.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .addVideoTextReadCount(AppApplication.getInstance().getUserModel().getUserID(), videoTextId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult>() {
                    @Override
                    public boolean test(BaseResult baseResult) throws Exception {
                        if (baseResult != null && baseResult.isSuccess()) {
                            return true;
                        }
                        ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        contactView.closeProgress();
                        return false;
                    }
                })
                .map((listBaseResult) -> listBaseResult.getResult())
                .subscribe(new AbstractObserver<Integer>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Integer totalRead) {
                        super.onNext(totalRead);
                        contactView.closeProgress();
                        // The new total from the server is passed on unchanged.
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
