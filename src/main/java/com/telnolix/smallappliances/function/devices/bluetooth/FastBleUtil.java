/*
 * A lazily created singleton that maps device model codes to display names, returning an empty
 * string for unknown codes.
 */
package com.telnolix.smallappliances.function.devices.bluetooth;

public class FastBleUtil {
    public static FastBleUtil getInstance() {
        return FastBleUtlHolder.sFastBleUtil;
    }

    /**
     * The first two codes match ignoring case and the rest must match exactly. For example,
     * "hbr2-2b" matches but "hbe2-xb" does not. A null type throws NullPointerException.
     */
    public String getDeviceName(String type) {
        String name = "";
        if (type.equalsIgnoreCase("HBR2-2B")) {
            name = "向控射频仪";
        } else if (type.equalsIgnoreCase("HBR2-XB")) {
            name = "向控射频仪";
        } else if (type.equals("HBE2-XB")) {
            name = "黑头护理仪";
        } else if (type.equals("HBR1-1")) {
            name = "强效向控射频仪";
        } else if (type.equals("GH11-1")) {
            name = "吹风机";
        }
        return name;
    }

    private static class FastBleUtlHolder {
        private static final FastBleUtil sFastBleUtil = new FastBleUtil();
    }
}
