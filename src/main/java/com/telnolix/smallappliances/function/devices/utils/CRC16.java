package com.telnolix.smallappliances.function.devices.utils;

/**
 * CRC-16/MODBUS (polynomial 0xA001 reflected, initial value 0xFFFF), as the devices check frames.
 */
public class CRC16 {

    public static int calcCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
