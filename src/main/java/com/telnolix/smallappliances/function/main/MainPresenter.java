/*
 * Loads the agreement for the main screen over HTTP and hands a successful result to the view.
 * getAgreement builds the request with DefaultRetrofit, applies the shared scheduler transformer,
 * and subscribes with an observer given the view's context and this presenter. subscribe and
 * unSubscribe do nothing.
 */
package com.telnolix.smallappliances.function.main;

import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.AgreementModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;

public class MainPresenter extends BasicsPresenter implements MainContract.Presenter {
	private final MainContract.View contactView;
	
	public MainPresenter(MainContract.View view) {
		super(view);
		this.contactView = view;
	}
	
	@Override
	public void subscribe() {
		
	}
	
	@Override
	public void unSubscribe() {
		
	}
	
	@Override
	public void getAgreement() {
		DefaultRetrofit.createHttpRequest(ApiService.class).getAgreement()
				.compose(RxSchedulerUtils.normalSchedulersTransformer())
				.subscribe(new AbstractObserver<BaseResult<AgreementModel>>(contactView.getContext(), this) {
					@Override
					public void onNext(BaseResult<AgreementModel> result) {
						super.onNext(result);
						// Unsuccessful results go only to the base observer, so the view gets no
						// call and no dialog is shown.
						if (result.isSuccess()) {
							contactView.setAgreement(result.getResult());
						}
					}
					
					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}
}
