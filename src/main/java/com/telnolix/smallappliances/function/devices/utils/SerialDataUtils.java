package com.telnolix.smallappliances.function.devices.utils;

/**
 * Bytes as upper-case hex text, the form the frame parser splits on "55AA".
 */
public class SerialDataUtils {

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The same hex text, for logs. */
    public static String ByteArrToHex(byte[] bytes) {
        return bytesToHexString(bytes);
    }
}
