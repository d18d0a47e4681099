/*
 * One device from the scan list. Its id and name are fixed at construction, and only status
 * changes, through setStatus, which stores any int without checking it against the four values.
 */
package com.telnolix.smallappliances.function.devices.bean;

/**
 * A device found by the scan: status 0 free, 1 bound already, 2 connecting, 3 failed.
 */
public class ItemDevice {
    private final String deviceid;
    private final String deviceName;
    /**
     * Status is the only mutable field, updated as connecting succeeds or fails.
     */
    private int status;

    public ItemDevice(String deviceid, String deviceName, int status) {
        this.deviceid = deviceid;
        this.deviceName = deviceName;
        this.status = status;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
