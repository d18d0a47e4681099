/*
 * Declares the contract between the RF device screen's presenter and its view. The presenter's
 * methods carry the screen's actions, such as sending location, uploading a device log and
 * fetching a device version, and the view's methods receive the results back.
 */
package com.telnolix.smallappliances.function.devices.rf;

import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.project.core.BasicsView;

import okhttp3.Call;

/**
 * RF合约类
 */
public interface RFContract extends BasicsView {

    /**
     * Presenter协议
     */
    interface Presenter{

        void start();

        void close();

        void sendLocation(String latitude,String longitude,String interruptReason,String pauseReason);

        void addDeviceLog(String versionId,String deviceBleName,int function,String beginTime,String endTime,
                          String interruptReason,String workTime,String pauseReason);

        void stop();

        void startTimeThread();

        void getDeviceVersion(String versionId);
    }

    /**
     * RF View协议
     */
    interface View extends BasicsView {

        /**
         * Receives the OkHttp call that failed together with its exception, so the view can
         * inspect the request when a log upload fails.
         */
        void addDeviceLogError(Call call, Exception e);

        void addDeviceLogResponse(UploadRecord data);

        void showRuntime(int runtime);

        /** Asks the device again for the readings it gives only when asked; called on the timer thread. */
        void askReadings();

        void DeviceVersionResponse(DeviceVersionResponse data);

    }

}
