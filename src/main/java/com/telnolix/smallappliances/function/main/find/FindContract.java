/*
 * Defines the find screen's contract: the presenter fetches one page of find items, and the view
 * shows or hides progress, displays the list, or shows a network failure.
 */
package com.telnolix.smallappliances.function.main.find;

import com.telnolix.smallappliances.entity.FindPageModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface FindContract extends BasicsView {

    interface View extends BasicsView {

        void closeProgress();
        void netConnectFail();
        void setFindList(List<FindPageModel.FindInfo> findList);
        void showProgress();
    }

    interface Presenter extends BasePresenter {

        void getFindList(int pageNum, int pageSize);
    }
}
