/*
 * Pairs a View interface, which receives runtime, device version and log upload results, with a
 * Presenter interface of commands the screen issues.
 */
package com.telnolix.smallappliances.function.devices.potentRF;

import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.project.core.BasicsView;

import okhttp3.Call;

public interface PotentRFContract extends BasicsView {
    interface View extends BasicsView {

        void showRuntime(int runtime);

        /** Asks the device again for the readings it gives only when asked; called on the timer thread. */
        void askReadings();

        void DeviceVersionResponse(DeviceVersionResponse response);

        void addDeviceLogResponse(UploadRecord uploadRecord);

        /**
         * Gets both the okhttp Call and its exception; this is the only error callback in the
         * contract.
         */
        void addDeviceLogError(Call call, Exception e);
    }

    interface Presenter {
        void start();

        void stop();

        void close();

        void startTimeThread();

        void getDeviceVersion(String chip);

        void addDeviceLog(String chip, String addr, int endStatus, String start_time, String end_time, String run_time1, String run_time2, String type);

        void sendLocation(String lon, String lat, String addresses, String province);
    }
}
