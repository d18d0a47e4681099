/*
 * Pairs a presenter that fetches share settings with a view that receives them through
 * setShareConfig.
 */
package com.telnolix.smallappliances.function.main.my;

import com.telnolix.smallappliances.entity.ShareConfigModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface MyContract extends BasicsView {
    interface Presenter extends BasePresenter {
        void getShareConfig();

    }

    interface View extends BasicsView {
        void setShareConfig(ShareConfigModel shareConfigModel);
    }
}
