/*
 * Declares the two halves of the essence list screen: the presenter fetches one page by number and
 * size, and the view receives the list, progress toggles or a network failure.
 */
package com.telnolix.smallappliances.function.main.essence;

import com.telnolix.smallappliances.entity.EssenceModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface EssenceContract extends BasicsView {


    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setEssenceList(List<EssenceModel.EssenceInfo> list);

        void netConnectFail();


    }

    interface Presenter extends BasePresenter {
        void getEssenceList(int pageNum,int pageSize);

    }

}
