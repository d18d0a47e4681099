/*
 * Declares the two roles of the skin-change screen. The presenter's getTestRecordChartByMouth
 * loads records, and the view receives them through setTestRecordChartByMouth, with showProgress
 * and closeProgress around the request.
 */
package com.telnolix.smallappliances.function.user.skinchange;

import com.telnolix.smallappliances.entity.SkinChangeModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface SkinChangeContract extends BasicsView {
    interface View extends BasicsView {
        void setTestRecordChartByMouth(List<SkinChangeModel> list);

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void getTestRecordChartByMouth();
    }
}
