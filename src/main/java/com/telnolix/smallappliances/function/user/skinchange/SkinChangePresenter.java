/*
 * Loads the current user's skin-change chart records through ApiService and hands them to the
 * view. The request uses the user ID from AppApplication and runs through the shared scheduler
 * transformer. An unsuccessful response is dropped after progress is closed and the server message
 * is shown. A missing result becomes an empty list, which the view then shows as the no-data
 * layout. Network errors close progress and show the netfail string.
 */
package com.telnolix.smallappliances.function.user.skinchange;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.SkinChangeModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class SkinChangePresenter extends BasicsPresenter implements SkinChangeContract.Presenter {
    /**
     * Kept as the typed contract view so the callbacks can reach setTestRecordChartByMouth,
     * closeProgress and getContext.
     */
    private final SkinChangeContract.View contactView;

    SkinChangePresenter(SkinChangeContract.View view) {
        super(view);
        this.contactView = view;
    }

    @Override
    public void getTestRecordChartByMouth() {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getTestRecordChartByMouth(AppApplication.getInstance().getUserModel().getUserID())
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<SkinChangeModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<SkinChangeModel>> result) throws Exception {
                        // Filtered-out results emit nothing, so onNext never runs for them; that
                        // is why progress is closed here for a failed response.
                        if (null == result || !result.isSuccess()) {
                            contactView.closeProgress();
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(result -> {
                    // No list is no data, not a failure.
                    return result.getResult() != null ? result.getResult() : new ArrayList<SkinChangeModel>();
                })
                .subscribe(new AbstractObserver<List<SkinChangeModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(List<SkinChangeModel> data) {
                        // The AbstractObserver version runs first, and progress is closed before
                        // the view receives the list.
                        super.onNext(data);
                        contactView.closeProgress();
                        contactView.setTestRecordChartByMouth(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        // The error toast always uses the fixed netfail string, not a message
                        // taken from the Throwable.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * subscribe and unSubscribe are empty here, so these contract hooks start and release nothing.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
