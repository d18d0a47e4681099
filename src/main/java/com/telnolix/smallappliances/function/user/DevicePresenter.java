/*
 * Loads the devices of the given account ID over Retrofit and reports them to the view. The
 * progress indicator appears only for a first load, while closeProgress runs on every success or
 * failure. Failed results and network errors become toasts instead of updates, so the list on
 * screen stays as it was.
 */
package com.telnolix.smallappliances.function.user;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.DeviceModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import java.util.List;

public class DevicePresenter extends BasicsPresenter implements DeviceContract.Presenter {

    private final DeviceContract.View contactView;

    DevicePresenter(DeviceContract.View view) {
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
    public void getAccountDevice(int id, boolean isFirst) {
        // Refreshes after adding a device pass false, so they run without the indicator.
        if (isFirst) {
            contactView.showProgress();
        }
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getAccountDevice(id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<List<DeviceModel>>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<List<DeviceModel>> result) {
                        super.onNext(result);
                        contactView.closeProgress();
                        // Only a successful result reaches setDeviceData; otherwise the server's
                        // message is shown as a toast.
                        if (result.isSuccess()) {
                            contactView.setDeviceData(result.getResult());
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // Network errors use the shared netfail string instead of the error text.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
