/*
 * Loads the find list over HTTP and reports the outcome to the view. getFindList shows progress,
 * sends the request through the shared scheduler transformer, and filters out unsuccessful
 * responses with a toast. Successful responses are unwrapped to their result, and the inner list
 * is passed to setFindList. Request errors go to netConnectFail with a network-failure toast.
 * subscribe and unSubscribe do nothing.
 */
package com.telnolix.smallappliances.function.main.find;

import androidx.annotation.NonNull;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.FindPageModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

public class FindPresenter extends BasicsPresenter implements FindContract.Presenter {

    /**
     * Kept separately from the superclass so that the contract's view methods can be called
     * directly.
     */
    private final FindContract.View contactView;

    // 方法与视图对象建立关联
    FindPresenter(@NonNull FindContract.View provideFacilityView) {
        super(provideFacilityView);
        this.contactView = provideFacilityView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getFindList(int pageNum, int pageSize){
        // Progress is shown before the request; each of the filter, onNext and onError paths
        // closes it.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class).getFindList(pageNum, pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<FindPageModel>>() {
                    @Override
                    public boolean test(BaseResult<FindPageModel> response) throws Exception {
                        // A response rejected here reaches neither onNext nor onError, so progress
                        // has to be closed in this branch.
                        if (response != null && response.isSuccess()) {
                            return true;
                        }
                        ToastUtil.show(contactView.getContext(), response.getMsg());
                        contactView.closeProgress();
                        return false;
                    }
                })
                .map(response -> response.getResult())
                .subscribe(new AbstractObserver<FindPageModel>(contactView.getContext(), this) {
                    @Override
                    public void onNext(FindPageModel listBaseResult) {
                        super.onNext(listBaseResult);
                        contactView.closeProgress();
                        // The view receives only the inner list, not the whole page model.
                        contactView.setFindList(listBaseResult.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view switches to its retry state, and the toast is shown on top of
                        // that.
                        contactView.netConnectFail();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

}
