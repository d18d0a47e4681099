/*
 * Runs the history screen's two network calls with RxJava and reports the results to the
 * contract's view. Each call builds an ApiService through DefaultRetrofit, applies the shared
 * scheduler transformer and subscribes an AbstractObserver whose base onNext and onError run
 * before the screen-specific handling. For the record list, failed results are filtered out early
 * with a toast and the progress dialog closed, so only successful ones reach the view. For
 * deletion, success and failure both arrive in onNext and are told apart there.
 */
package com.telnolix.smallappliances.function.historytest;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.SkinCheckModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

import java.util.List;

public class FaceTestHistoryPresenter extends BasicsPresenter implements FaceTestHistoryContract.Presenter{

    private  final FaceTestHistoryContract.View contactView;

    FaceTestHistoryPresenter(FaceTestHistoryContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void getTestRecordList(int userId, int pageNo, int pageSize) {
        ApiService apiService = DefaultRetrofit.createHttpRequest(ApiService.class);
        // A result failing isSuccess is dropped here, so onNext never sees it; its message is
        // toasted and the progress dialog closed inside the filter instead.
        apiService.getTestRecordList(userId, pageNo, pageSize).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<SkinCheckModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<SkinCheckModel>> listBaseResult) throws Exception {
                        if (listBaseResult!=null && listBaseResult.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(contactView.getContext(), listBaseResult.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                    }
                }).map(listBaseResult -> listBaseResult.getResult())
                .subscribe(new AbstractObserver<List<SkinCheckModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(List<SkinCheckModel> list) {
                        super.onNext(list);
                        contactView.closeProgress();
                        contactView.setCheckRecordList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors show only the generic network-failure string after the
                        // base handling, since no server message exists here.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString((R.string.netfail)));
                    }
                });
    }

    @Override
    public void deleteTestRecord(int recordId) {
        ApiService apiService = DefaultRetrofit.createHttpRequest(ApiService.class);
        // No filter here: the deletion result's own isSuccess decides in onNext whether the view
        // is told.
        apiService.deleteTestRecord(recordId).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // The view hears of the deletion before the progress dialog closes; a refused
                        // deletion keeps the record and shows the server's message.
                        if (baseResult.isSuccess()) {
                            contactView.delTestRecord();
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }
                        contactView.closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString((R.string.netfail)));
                    }
                });


    }

}
