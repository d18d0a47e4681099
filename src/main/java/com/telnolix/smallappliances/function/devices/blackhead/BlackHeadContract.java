package com.telnolix.smallappliances.function.devices.blackhead;

import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.project.core.BasicsView;

import okhttp3.Call;

/**
 * Contract for the blackhead-clearing screen: the presenter reports runtime, upload results and
 * version info back through View.
 */
public interface BlackHeadContract extends BasicsView {
    interface View extends BasicsView {
        void showRuntime(int runtime);

        /** Asks the device again for the readings it gives only when asked; called on the timer thread. */
        void askReadings();

        void addDeviceLogResponse(UploadRecord response);

        void addDeviceLogError(Call call, Exception e);

        void DeviceVersionResponse(DeviceVersionResponse response);
    }

    interface Presenter {
        void start();

        void stop();

        void close();

        /**
         * Starts the once-per-second runtime counter; only the first call on a presenter starts a
         * thread.
         */
        void startTimeThread();

        /**
         * 美容仪运行记录
         *
         * @param deviceType
         * @param deviceId
         * @param startTime
         * @param endTime
         * @param doAction
         */
        void addDeviceLog(String deviceType, String deviceId, int userId, String startTime, String endTime, String dotime, String consumCode, String doAction);

        /**
         * The version arrives later through View.DeviceVersionResponse.
         */
        void getDeviceVersion(String dtype);

        /**
         * 上传设备位置
         * @param identifier
         * @param deviceTypeId
         * @param longitude
         * @param latitude
         */
        void sendLocation(String identifier, String deviceTypeId, String longitude, String latitude);

    }
}
