/*
 * Sends the three network requests behind the list screen and hands their results back through
 * SecretContract.View. Each request follows the same chain: build the call on ApiService, apply
 * the shared scheduler transformer, and filter out replies that do not report success after
 * toasting their message. It then unwraps the payload with map and subscribes an AbstractObserver
 * that calls the view. No paging or position state is kept here; the view supplies page numbers
 * and positions, and this class forwards them.
 */
package com.telnolix.smallappliances.function.main.secret;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description: 功能实现类
 */
public class SecretPresenter extends BasicsPresenter implements SecretContract.Presenter {
    /**
     * Receives every callback and supplies the context for all toasts.
     */
    private final SecretContract.View contactView;

    SecretPresenter(SecretContract.View contactView) {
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
     * @description:每日一学列表
     *
     * @param pageNum: 第几页
     * @param pageSize: 每页的条数
     * @param isShowDialog: 是否显示dialog
     * @param keyword: 查询关键词：筛选条件
     */
    @Override
    public void getSecretList(int pageNum, int pageSize, boolean isShowDialog, String keyword) {
        // isShowDialog is checked only here; closeProgress is still called on success and on a
        // rejected reply whether or not the dialog was shown.
        if (isShowDialog) {
            contactView.showProgress();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every value is sent as a string part of a multipart form, for example page 3 as "3".
        builder.addFormDataPart("userId", "" + AppApplication.getInstance().getUserModel().getUserID())
                .addFormDataPart("pageNum", "" + pageNum)
                .addFormDataPart("pageSize", "" + pageSize)
        .addFormDataPart("keyword", keyword);

        RequestBody requestBody = builder.build();
        DefaultRetrofit.createHttpRequest(ApiService.class).getVideoTextList(requestBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<SecretModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<SecretModel>> result) throws Exception {
                        // A reply that does not report success stops here after its message is
                        // toasted, so setSwcretList is not called for it.
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                    }
                }).map(result -> result.getResult())
                .subscribe(new AbstractObserver<List<SecretModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(List<SecretModel> secretModel) {
                        super.onNext(secretModel);
                        // Progress is closed before the list is handed over. The list may be
                        // empty, which the view treats as no data on page 1 or as the last page
                        // otherwise.
                        contactView.closeProgress();
                        contactView.setSwcretList(secretModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A list failure replaces the whole list with the retry panel.
                        contactView.netConnectFail();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * @description:视频点赞
     *
     * @param position: 列表中的位置
     * @param userId: 用户ID
     * @param articleId: 视频ID
     * @param likeStatus: 要设置的点赞状态（0取消，1点赞）
     */
    @Override
    public void toggleUserFabulous(int position,int userId, int articleId, int likeStatus) {
        // likeStatus is the target state computed by the view, 0 or 1, not the current one.
        DefaultRetrofit.createHttpRequest(ApiService.class).toggleUserFabulous(userId, articleId, likeStatus)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult>() {
                    @Override
                    public boolean test(BaseResult result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            return false;
                        }
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<Integer>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Integer totalNum) {
                        super.onNext(totalNum);
                        // The view gets the requested likeStatus together with the server's total,
                        // not a status echoed back by the server.
                        contactView.setLikeStatus(position,likeStatus,totalNum);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A like failure also switches the whole screen to the failure panel.
                        contactView.netConnectFail();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * @description 视频阅读量记录
     *
     * @param articleId: 视频ID
     */
    @Override
    public void addVideoTextReadCount(int articleId) {
        // The user ID comes from the application's user model rather than from a parameter.
        DefaultRetrofit.createHttpRequest(ApiService.class).addVideoTextReadCount(AppApplication.getInstance().getUserModel().getUserID(), articleId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult>() {
                    @Override
                    public boolean test(BaseResult result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<Integer>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Integer totalRead) {
                        super.onNext(totalRead);
                        contactView.closeProgress();
                        // Only the total is passed on; the fragment applies it to the row it
                        // stored when the tap happened.
                        contactView.setReadCount(totalRead);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the other two requests, a read-count failure only closes progress
                        // and shows a toast; the list stays visible.
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void setPageNum() {

    }
}
