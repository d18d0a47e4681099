/*
 * Declares how the usage-record screen and its presenter talk: the presenter fetches one page for
 * a device and user, and the view gets progress calls, the page with its number, or a failure.
 */
package com.telnolix.smallappliances.function.devices.operarecord;

import com.telnolix.smallappliances.function.devices.bean.OperaRecordModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface OperaRecordContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        /**
         * pageNum is the page number the server reports, which the view takes as its counter.
         */
        void setOperaData(OperaRecordModel list,int pageNum);
        /** The page asked for failed (network or server). */
        void loadFail();
    }

    interface Presenter extends BasePresenter {
        void getDeviceLogPage(String deviceType,String deviceId,int userId,int pageNo,int pageSize);
    }
}
