/*
 * Loads banner and device data from the Retrofit ApiService and hands it to the beauty-skin view.
 * Both requests follow the same pipeline: show progress, apply the shared scheduler transformer,
 * and drop unsuccessful responses after showing the server message and closing progress.
 * Successful responses are unwrapped to their result list, progress is closed, and the list goes
 * to setBanner or setDevice. A stream error shows the app's generic network-failure text. The view
 * given to the constructor is used for all of these callbacks.
 */
package com.telnolix.smallappliances.function.main.beautyskin;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.BannerModel;
import com.telnolix.smallappliances.entity.BeautySkinDeviceModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

import java.util.List;

public class BeautySkinPresenter extends BasicsPresenter implements BeautySkinContract.Presenter {
    /**
     * View fixed at construction; every toast and callback goes through it.
     */
    private final BeautySkinContract.View contactView;

    BeautySkinPresenter(BeautySkinContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * The lifecycle hooks are empty, so this presenter does nothing on subscribe or unSubscribe.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getBannerList() {
        // Progress is shown first and closed either by the filter on failure or by onNext on
        // success.
        this.contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getBannerList()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<BannerModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<BannerModel>> bannerListBaseResult) throws Exception {
                        // An unsuccessful response shows the server's message, closes progress,
                        // and is dropped, so onNext is never called for it.
                        if ((bannerListBaseResult == null || !bannerListBaseResult.isSuccess())) {
                            ToastUtil.show(contactView.getContext(), bannerListBaseResult.getMsg());
                            contactView.closeProgress();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(menuListBaseResult-> menuListBaseResult.getResult())
                .subscribe(new AbstractObserver<List<BannerModel>>(this.contactView.getContext(),this) {
                    @Override
                    public void onNext(List<BannerModel> bannerModelList) {
                        // The base observer handles each item before the view is updated.
                        super.onNext(bannerModelList);
                        contactView.closeProgress();
                        contactView.setBanner(bannerModelList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the app's generic network-failure string rather than the
                        // exception's own message.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getDeviceAndType(int ui_user) {
        this.contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getDeviceAndType(ui_user)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<BeautySkinDeviceModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<BeautySkinDeviceModel>> bannerListBaseResult) throws Exception {
                        if ((bannerListBaseResult == null || !bannerListBaseResult.isSuccess())) {
                            ToastUtil.show(contactView.getContext(), bannerListBaseResult.getMsg());
                            contactView.closeProgress();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(menuListBaseResult-> menuListBaseResult.getResult())
                .subscribe(new AbstractObserver<List<BeautySkinDeviceModel>>(this.contactView.getContext(),this) {
                    @Override
                    public void onNext(List<BeautySkinDeviceModel> deviceModelList) {
                        super.onNext(deviceModelList);
                        contactView.closeProgress();
                        // The fragment passes this list to the adapter, which redraws all device
                        // rows.
                        contactView.setDevice(deviceModelList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
