package com.telnolix.smallappliances.function.devices.bean;

import java.util.List;

/**
 * The answer of getAccountDevice: the devices bound to the account.
 */
public class GetDevicesResponse {
    private String code;
    private String msg;
    private List<DevicesData> result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DevicesData> getResult() {
        return result;
    }
}
