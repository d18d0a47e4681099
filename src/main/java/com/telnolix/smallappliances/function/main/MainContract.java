/*
 * Pairs the main screen's view, which receives the agreement, with a presenter that fetches it.
 */
package com.telnolix.smallappliances.function.main;

import com.telnolix.smallappliances.entity.AgreementModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface MainContract extends BasicsView {
	interface View extends BasicsView {
		void setAgreement(AgreementModel agreementModel);
	}

	interface Presenter extends BasePresenter {
		void getAgreement();
	}
}
