/*
 * Fetches one page of essence entries for EssenceContract.View. getEssenceList shows progress and
 * calls ApiService through DefaultRetrofit with the schedulers from RxSchedulerUtils. Results that
 * are not successful are dropped after their message is toasted. A successful result is unwrapped,
 * and its list is handed to setEssenceList. Errors call netConnectFail and toast a network-failure
 * message.
 */
package com.telnolix.smallappliances.function.main.essence;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

public class EssencePresenter extends BasicsPresenter implements EssenceContract.Presenter {
    private final EssenceContract.View contactView;

    /**
     * Keeps the view so that every callback can report back to it and use its context for toasts.
     */
    EssencePresenter(EssenceContract.View view) {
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
    public void getEssenceList(int pageNum, int pageSize) {
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class).getEssenceList(pageNum, pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<EssenceModel>>() {
                    @Override
                    public boolean test(BaseResult<EssenceModel> essenceModelBaseResult) throws Exception {
                        // A rejected result never reaches onNext, so in that case setEssenceList
                        // is not called.
                        if (essenceModelBaseResult != null && essenceModelBaseResult.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(contactView.getContext(), essenceModelBaseResult.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                    }
                }).map(result -> result.getResult())
                .subscribe(new AbstractObserver<EssenceModel>(contactView.getContext(),this) {
                    @Override
                    public void onNext(EssenceModel essenceModel) {
                        super.onNext(essenceModel);
                        contactView.closeProgress();
                        // closeProgress runs before the list is passed on; getList may be null or
                        // empty, and setEssenceList handles both.
                        contactView.setEssenceList(essenceModel.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // netConnectFail makes the view stop its refresh and load-more indicators
                        // and show the retry button.
                        super.onError(e);
                        contactView.netConnectFail();

                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
