/*
 * Declares how the hair-drier screen and its presenter talk: the presenter counts runtime, posts
 * usage logs and location, and fetches the device version, and hands results back through the View
 * callbacks.
 */
package com.telnolix.smallappliances.function.devices.hairDrier;

import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.project.core.BasicsView;

import okhttp3.Call;

public interface HairDrierContract extends BasicsView {

    interface View extends BasicsView {
        void addDeviceLogError(Call call, Exception e);
        void addDeviceLogResponse(UploadRecord uploadRecord);
        void DeviceVersionResponse(DeviceVersionResponse response);
        /**
         * Receives the runtime counter, which the presenter raises by one each second while it is
         * started.
         */
        void showRuntime(int operatorTime);
    }

    interface Presenter {
        void startTimeThread();
        void start();
        void stop();
        void close();
        void addDeviceLog(String deviceType,String deviceId,int userId,String startTime,String endTime,String dotime,String consumCode,String doAction);
        void sendLocation(String deviceType, String deviceId, String longitude, String latitude);
        void getDeviceVersion(String dtype);
    }
}
