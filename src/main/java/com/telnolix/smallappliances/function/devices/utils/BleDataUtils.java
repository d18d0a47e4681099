/*
 * Builds outgoing command packets for the appliances and formats a MAC address. The binary
 * builders copy a fixed body into b, take a CRC of it with CRC16.calcCrc16, then write the 55 AA
 * header, the same body bytes and the CRC's high and low bytes into the returned array. The
 * hair-drier builders return ASCII AT command text. HbrBleResponseUtil decodes the replies using
 * the same 55 AA framing.
 */
package com.telnolix.smallappliances.function.devices.utils;

import android.util.Log;

public class BleDataUtils {

    /**
     * Produces an 11-byte frame. The first body byte, 0x06, equals the frame length minus 5, which
     * is the rule frameDigits in HbrBleResponseUtil uses to measure frames.
     */
    public static byte[] crcResultGear(int gear){
        byte[] b = new byte[7];
        b[0] = 0x06;
        b[1] = 0x00;
        b[2] = 0x1F;
        b[3] = 0x31;
        b[4] = 0x02;
        b[5] = 0x37;
        // The cast keeps only the low 8 bits, so 2 gives 0x02 and 258 also gives 0x02.
        b[6] = (byte) gear;

        // The 55 AA header is left out of the CRC. The value is read as four hex digits, e.g.
        // 0x0A3F gives "0a3f", so crcHigh = 0x0A and crcLow = 0x3F. A value above 0xFFFF would give
        // more digits, and only the first four would be used.
        String str = String.format("%04x", CRC16.calcCrc16(b));
        int crcHigh = Integer.parseInt(str.substring(0, 2), 16);
        int crcLow = Integer.parseInt(str.substring(2, 4), 16);


        // res[2..8] must repeat b byte for byte, because the CRC was computed over b and would not
        // match the bytes actually sent otherwise.
        byte[] res = new byte[11];
        res[0] = (byte) 0x55;
        res[1] = (byte) 0xAA;

        res[2] = 0x06;
        res[3] = 0x00;
        res[4] = 0x1F;
        res[5] = 0x31;
        res[6] = 0x02;
        res[7] = 0x37;
        res[8] = (byte) gear;
        res[9] = (byte) crcHigh;
        res[10] = (byte) crcLow;
        Log.i("android", res.toString());
        return res;
    }

    /**
     * Uses the same layout and CRC steps as crcResultGear; only the third and sixth body bytes
     * differ.
     */
    public static byte[] crcBlackHeadResultGear(int gear){
        byte[] b = new byte[7];
        b[0] = 0x06;
        b[1] = 0x00;
        b[2] = 0x20;
        b[3] = 0x31;
        b[4] = 0x02;
        b[5] = 0x06;
        b[6] = (byte) gear;
        String str = String.format("%04x", CRC16.calcCrc16(b));
        int crcHigh = Integer.parseInt(str.substring(0, 2), 16);
        int crcLow = Integer.parseInt(str.substring(2, 4), 16);


        byte[] res = new byte[11];
        res[0] = (byte) 0x55;
        res[1] = (byte) 0xAA;

        res[2] = 0x06;
        res[3] = 0x00;
        res[4] = 0x20;

        res[5] = 0x31;
        res[6] = 0x02;
        res[7] = 0x06;
        res[8] = (byte) gear;
        res[9] = (byte) crcHigh;
        res[10] = (byte) crcLow;
        Log.i("android", res.toString());
        return res;
    }

    /**
     * Uses the same 11-byte layout again, with 0x11 as the third body byte and 0x05 as the sixth.
     */
    public static byte[] crcPotentResultGear(int gear){
        byte[] b = new byte[7];
        b[0] = 0x06;
        b[1] = 0x00;
        b[2] = 0x11;
        b[3] = 0x31;
        b[4] = 0x02;
        b[5] = 0x05;
        b[6] = (byte) gear;

        String str = String.format("%04x", CRC16.calcCrc16(b));
        int crcHigh = Integer.parseInt(str.substring(0, 2), 16);
        int crcLow = Integer.parseInt(str.substring(2, 4), 16);


        byte[] res = new byte[11];
        res[0] = (byte) 0x55;
        res[1] = (byte) 0xAA;

        res[2] = 0x06;
        res[3] = 0x00;
        res[4] = 0x11;
        res[5] = 0x31;
        res[6] = 0x02;
        res[7] = 0x05;
        res[8] = (byte) gear;
        res[9] = (byte) crcHigh;
        res[10] = (byte) crcLow;
        Log.i("android", res.toString());
        return res;
    }

    /**
     * Writes the gear as decimal text, so 3 gives "AT+WG=3\r\n" (9 bytes) and 10 gives
     * "AT+WG=10\r\n". getBytes uses the platform default charset, which leaves these ASCII
     * characters unchanged.
     */
    public static byte[] hairDrierWindSpeedResultGear(int gear){
        byte[] b = ("AT+WG=" + gear + "\r\n").getBytes();
        Log.i("android", "AT+WG=" + gear + "\r\n");
        return b;
    }
    /**
     * Builds the same text form as the wind-speed command with the "AT+TG=" prefix, e.g. 2 gives
     * "AT+TG=2\r\n".
     */
    public static byte[] hairDrierTemperatureResultGear(int gear){
        byte[] b = ("AT+TG=" + gear + "\r\n").getBytes();
        Log.i("android", b.toString());
        return b;
    }

    /**
     * Inserts ":" after every two characters and then drops the final character, e.g.
     * "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF:" and then "AA:BB:CC:DD:EE:FF". The input is
     * expected to have an even, non-zero length.
     */
    public static String getMacAddress(String address){
        String regex = "(.{2})";
        String temp = address.replaceAll(regex, "$1:");
        String result = temp.substring(0, temp.length() - 1);
        return result;
    }

    /**
     * Produces a 13-byte frame with LEN 0x08 (13 minus 5) and one byte each for hour, minute and
     * second. For example, 1 h 30 min 0 s is sent as 01 1E 00.
     */
    public static byte[] crcResultTime(int hour, int min, int secord){
        byte[] b = new byte[9];
        b[0] = 0x08;
        b[1] = 0x00;
        b[2] = 0x20;
        b[3] = 0x32;
        b[4] = 0x02;
        b[5] = (byte) 0x80;
        b[6] = (byte) hour;
        b[7] = (byte) min;
        b[8] = (byte) secord;

        String str = String.format("%04x", CRC16.calcCrc16(b));
        int crcHigh = Integer.parseInt(str.substring(0, 2), 16);
        int crcLow = Integer.parseInt(str.substring(2, 4), 16);


        byte[] res = new byte[13];
        res[0] = (byte) 0x55;
        res[1] = (byte) 0xAA;

        res[2] = 0x08;
        res[3] = 0x00;
        res[4] = 0x20;
        res[5] = 0x32;
        res[6] = 0x02;
        res[7] = (byte) 0x80;
        res[8] = (byte) hour;
        res[9] = (byte) min;
        res[10] = (byte) secord;
        res[11] = (byte) crcHigh;
        res[12] = (byte) crcLow;
        Log.i("android", res.toString());
        return res;
    }

    /**
     * Builds the same 13-byte time frame, with 0x11 in place of 0x20 as the third body byte.
     */
    public static byte[] crcPotentResultTime(int hour, int min, int secord){
        byte[] b = new byte[9];
        b[0] = 0x08;
        b[1] = 0x00;
        b[2] = 0x11;
        b[3] = 0x32;
        b[4] = 0x02;
        b[5] = (byte) 0x80;
        b[6] = (byte) hour;
        b[7] = (byte) min;
        b[8] = (byte) secord;

        String str = String.format("%04x", CRC16.calcCrc16(b));
        int crcHigh = Integer.parseInt(str.substring(0, 2), 16);
        int crcLow = Integer.parseInt(str.substring(2, 4), 16);


        byte[] res = new byte[13];
        res[0] = (byte) 0x55;
        res[1] = (byte) 0xAA;

        res[2] = 0x08;
        res[3] = 0x00;
        res[4] = 0x11;
        res[5] = 0x32;
        res[6] = 0x02;
        res[7] = (byte) 0x80;
        res[8] = (byte) hour;
        res[9] = (byte) min;
        res[10] = (byte) secord;
        res[11] = (byte) crcHigh;
        res[12] = (byte) crcLow;
        Log.i("android", res.toString());
        return res;
    }

}
