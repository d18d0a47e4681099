/*
 * Presenter for the AI photo history screen. getAIPhotoList requests one page of a user's AI photo
 * records and hands the list to the view. The Rx chain switches schedulers, drops unsuccessful
 * results after toasting the server message and closing the view's progress, unwraps the payload,
 * and delivers it through an AbstractObserver tied to this presenter.
 */
package com.telnolix.smallappliances.function.historytest;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.AIPhoto;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import java.util.List;

public class FaceAIHistoryPresenter extends BasicsPresenter implements FaceTestHistoryContract.Presenter {

    private final FaceTestHistoryContract.View contactView;

    FaceAIHistoryPresenter(FaceTestHistoryContract.View callBack) {
        super(callBack);
        this.contactView = callBack;
    }

    /**
     * start is the page number, which the activity counts from 1, and size is the number of
     * records per page.
     */
    public void getAIPhotoList(int id, int start, int size) {
        DefaultRetrofit.createHttpRequest(ApiService.class).getAIPhotoList(id, start, size)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(aiModelBaseResult -> {
                    if (aiModelBaseResult != null && aiModelBaseResult.isSuccess()) {
                        return true;
                    } else {
                        ToastUtil.show(contactView.getContext(), aiModelBaseResult.getMsg());
                        contactView.closeProgress();
                        return false;
                    }

                }).map(aiModelBaseResult -> aiModelBaseResult.getResult())
                .subscribe(new AbstractObserver<List<AIPhoto>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(List<AIPhoto> aiPhotos) {
                        super.onNext(aiPhotos);
                        // Progress is closed before the list is delivered, so the view's loading
                        // state has already ended when it processes the page.
                        contactView.closeProgress();
                        contactView.setCheckAIRecordList(aiPhotos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows the shared network-failure string in place of a
                        // server message.
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getTestRecordList(int id, int start, int size) {

    }

    @Override
    public void deleteTestRecord(int id) {

    }
}
