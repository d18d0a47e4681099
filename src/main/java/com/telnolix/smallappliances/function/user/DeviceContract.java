/*
 * Pairs the device list view, which shows progress and receives the list, with a presenter that
 * loads an account's devices.
 */
package com.telnolix.smallappliances.function.user;

import com.telnolix.smallappliances.entity.DeviceModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface DeviceContract extends BasicsView {

    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setDeviceData(List<DeviceModel> list);

    }

    interface Presenter extends BasePresenter {
        /**
         * isFirst decides whether a progress indicator is shown.
         */
        void getAccountDevice(int id, boolean isFirst);
    }
}
