/*
 * Holds the server endpoints as constants, each built by appending an API path to BASE_URL, so
 * changing BASE_URL moves every endpoint together.
 */
package com.telnolix.smallappliances.function.devices.utils;

public class NetConstant {
    public static final String BASE_URL = "http://appliance-api.example";
    public static final String addDevice = BASE_URL + "/api/apps/device/addDevice";
    public static final String getDeviceVersion = BASE_URL + "/api/apps/device/getDeviceVersion";
    public static final String getAccountDevice = BASE_URL + "/api/apps/device/getAccountDevice";
    public static final String addDeviceLog = BASE_URL + "/api/apps/deviceLog/addDeviceLog";
    public static final String checkBoundReturnName = BASE_URL + "/api/apps/device/checkBoundReturnName";
    public static final String checkAndConsume = BASE_URL + "/api/apps/consumables/checkAndConsume";
}
