/*
 * Pairs the add-device screen's callbacks (View) with the requests it can ask for (Presenter): the
 * presenter sends add, account-list and bound-check requests and answers through the View methods.
 */
package com.telnolix.smallappliances.function.devices.adddevice;

import com.telnolix.smallappliances.function.devices.bean.CheckBoundResponse;
import com.project.core.BasicsView;

import okhttp3.Call;

public interface AddDeviceContract extends BasicsView {

    interface View extends BasicsView {
        void accountDeviceonResponse(String response);

        void accountDeviceError(Call call, Exception e);

        /**
         * Takes the device number and a numeric status; AddDevicePresenter passes 0, 1, 3 or 4.
         */
        void setSatus(String muziki,int status);

        void checkBoundResponse(CheckBoundResponse checkBoundResponse);
    }

    interface Presenter {
        void close();

        void addDevice(String deviceType,String dtypename,String dnumber,String accountid,String version);

        void getAccountDevice();

        void checkBoundReturnName(String dtype,String dnumber,String accountid);

    }
}
