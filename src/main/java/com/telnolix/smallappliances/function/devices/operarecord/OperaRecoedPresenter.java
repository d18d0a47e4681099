/*
 * Fetches one page of a device's usage records and reports to the view. It shows progress,
 * requests the page through Retrofit on RxJava schedulers, and on success passes the page together
 * with the page number the server gives. A server failure or a network error shows a toast and
 * calls loadFail. subscribe and unSubscribe do nothing.
 */
package com.telnolix.smallappliances.function.devices.operarecord;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.function.devices.bean.OperaRecordModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

public class OperaRecoedPresenter extends BasicsPresenter implements OperaRecordContract.Presenter {

    private final OperaRecordContract.View contactView;

    OperaRecoedPresenter(OperaRecordContract.View contactView) {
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
    public void getDeviceLogPage(final String deviceType, final String deviceId, final int useId, int pageNo, int pageSize) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getDeviceLogPage(deviceType, deviceId,useId, pageNo, pageSize)
                .compose(RxSchedulerUtils.<BaseResult<OperaRecordModel>>normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<OperaRecordModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<OperaRecordModel> BaseResult) {
                        super.onNext(BaseResult);
                        // Progress is closed before the branch, so both outcomes hide it.
                        contactView.closeProgress();
                        if (BaseResult.isSuccess()) {
                            contactView.setOperaData(BaseResult.getResult(), BaseResult.getResult().getPageNum());
                        } else {
                            // Shows the server's message, and loadFail lets the view roll back the
                            // page it asked for.
                            ToastUtil.show(contactView.getContext(), BaseResult.getMsg());
                            contactView.loadFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Network errors also end in loadFail, so the view's counter rolls back in
                        // the same way.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                        contactView.loadFail();
                    }
                });
    }

}
