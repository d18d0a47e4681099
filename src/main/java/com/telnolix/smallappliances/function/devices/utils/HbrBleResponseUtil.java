/*
 * Decodes raw appliance notifications into HbrBleResponse events. checkResponseData handles each
 * notification: text starting with "AT" goes whole to checkBleString. Any other notification
 * becomes hex text, which splitFrames cuts at 55AA headers, using frameDigits to step over each
 * frame, and each frame then goes to checkBleString. The static lastString carries the tail after
 * one notification's last header into the next call, so a frame split across two notifications is
 * rejoined; notifications must therefore be passed in arrival order. checkBleString matches a
 * frame's leading hex against BleResponseConstants, reads the value bytes, and posts a new
 * response with that one value set on the default EventBus.
 */
package com.telnolix.smallappliances.function.devices.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HbrBleResponseUtil {
    /**
     * Scratch value that holds, in turn, the first two characters, the full text and the hex text
     * of the current notification. It is read only inside checkResponseData; the other methods
     * declare their own local named data.
     */
    private static String data;
    /**
     * Hex text after the last header of the previous binary notification, or the whole hex text if
     * it had none. It starts as null and is replaced on every binary notification.
     */
    private static String lastString;

    /**
     * Notifications of two characters or fewer are ignored and leave lastString unchanged. The
     * "AT" test ignores case.
     */
    public static void checkResponseData(byte[] bytes){
        data = new String(bytes);
        if (data.length() > 2) {
            data = data.substring(0, 2);
            if (data.equalsIgnoreCase("AT")) {
                data = new String(bytes);
                checkBleString(data);
            } else {
                data = SerialDataUtils.bytesToHexString(bytes);
                // Example: "55AA0600...55AA0800..." splits into ["", "0600...", "0800..."]. The
                // leading empty item means the data began on a header. Only a header on a byte
                // boundary, past the frame before it, splits (55 AA inside a value or CRC does not).
                String[] datas = splitFrames(data, lastString);
                if (datas.length > 0) {
                    String firstString = datas[0];
                    //将第一条数据与上一次保存的拼接起来判断
                    if (!TextUtils.isEmpty(firstString) && !TextUtils.isEmpty(lastString)) {
                        checkBleString("55AA" + lastString + firstString);
                    }

                    // Each item after the first followed a header in this notification. "55AA" is
                    // put back on the front because every binary constant begins with it.
                    for (int i = 1; i < datas.length; i++) {
                        String data = "55AA" + datas[i];
                        checkBleString(data);
                    }

                    // The last item may be an incomplete frame, so it is kept for the next call to
                    // complete. If the next notification starts on a header, its first item is
                    // empty and the saved text is not checked again.
                    lastString = datas[datas.length - 1];
                }
            }
        }
    }

    /**
     * The hex text cut at each frame header "55AA" as String.split would, but only at a header
     * that starts on a byte and after the frame before it (55 AA LEN, LEN bytes, 2 CRC bytes). The
     * first part is what is left of the pending frame whose text after its header is pending.
     */
    private static String[] splitFrames(String hex, String pending) {
        List<String> parts = new ArrayList<>();
        int begin = 0;
        // The header search skips the digits still owed to the pending frame. Example: pending
        // "0600" has LEN 06, so its frame needs 22 digits; 22 - 4 (header) - 4 (already received)
        // = 14 digits of this text are skipped. The result is clamped to 0..hex.length(). A
        // pending text shorter than two digits makes frameDigits return 4, so the search starts at
        // 0.
        int next = TextUtils.isEmpty(pending) ? 0 : Math.max(0, Math.min(hex.length(), frameDigits(pending) - 4 - pending.length()));
        while ((next = hex.indexOf("55AA", next)) >= 0) {
            // An odd index means the match straddles two bytes, so the search moves on by one
            // digit and tries again.
            if (next % 2 != 0) {
                next++;
                continue;
            }
            // The text before this header belongs to the previous frame or, for the first item, is
            // the lead-in.
            parts.add(hex.substring(begin, next));
            begin = next + 4;
            // Skips the LEN, body and CRC digits so the next search starts just after this frame,
            // e.g. LEN 06 skips 22 - 4 = 18 digits. When LEN cannot be read, the skip is 0.
            next = begin + Math.max(0, frameDigits(hex.substring(begin)) - 4);
        }
        // The tail is always added, so the array has at least one item.
        parts.add(hex.substring(begin));
        return parts.toArray(new String[0]);
    }

    /** Hex digits of a whole frame from its text after the header (LEN first), 4 when unknown. */
    private static int frameDigits(String body) {
        try {
            // Example: a body starting "06" gives (6 + 5) * 2 = 22 digits, which is 11 bytes: 2
            // header bytes, LEN, six more bytes and 2 CRC bytes.
            return body.length() >= 2 ? (Integer.parseInt(body.substring(0, 2), 16) + 5) * 2 : 4;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * The branches are tried in order and the first match wins; a frame that matches none posts
     * nothing. Each length guard comes before the substrings it protects. Binary frames are
     * matched on their first 16 hex digits, and the value byte sits at digits 16 to 18. A guard of
     * 22 equals a whole LEN-06 frame, and 26 equals a whole LEN-08 frame.
     */
    private static void checkBleString(String data) {
        if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.VERSION)) {
            // Example: value byte "0C" is 12, and 12 / 10 = 1.2 gives version "1.2"; "0A" gives
            // "1.0".
            int driveNumber = Integer.parseInt(data.substring(16, 18), 16);
            double d = Double.parseDouble(driveNumber + "") / 10;
            String version = d + "";
            HbrBleResponse response = new HbrBleResponse();
            response.setVersion(version);
            EventBus.getDefault().post(response);
        }
        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.PROBE)) {
            int probe = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setProbe(probe);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 18 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.GEAR)) {
            // This branch reads only the value byte, so 18 digits are enough.
            int gear = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setGear(gear);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 18 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.GET_GEAR)) {
            int gear = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setGear(gear);
            EventBus.getDefault().post(response);
            Log.i("gear", "-------------------" + gear);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.ELECTRIC)) {
            int eletric = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setElectric(eletric);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.TEMPERATURE_DATA)) {
            // Digits 20 to 22 give the whole degrees and digits 18 to 20 add tenths, e.g. "05"
            // then "24" gives 36 + 5/10 = 36.5.
            float result = Integer.parseInt(data.substring(20, 22), 16) + Integer.parseInt(data.substring(18, 20), 16) / 10f;
            HbrBleResponse response = new HbrBleResponse();
            response.setTemperatureValue(result);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && (data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.BLACKHEAD_GEAR)
                                       || data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.BLACKHEAD_GET_GEAR)
                                       || data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.BLACKHEAD_APP_GEAR))) {
            // All three constants in the guard post to the same gear field.
            int gear = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setGear(gear);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.BLACKHEAD_ELECTRIC)) {
            int eletric = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setElectric(eletric);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.RECEIVE_BLACKHEAD_ELECTRIC)) {
            int eletric = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setElectric(eletric);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.BLACKHEAD_VERSION)) {
            int driveNumber = Integer.parseInt(data.substring(16, 18), 16);
            double d = Double.parseDouble(driveNumber + "") / 10;
            String version = d + "";
            HbrBleResponse response = new HbrBleResponse();
            response.setVersion(version);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 26 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.BLACKHEAD_TIME)) {
            String h = data.substring(16, 18);
            String m = data.substring(18, 20);
            String s = data.substring(20, 22);
            // Example: 01 02 03 gives 1*3600 + 2*60 + 3 = 3723 seconds.
            int secord = Integer.parseInt(h, 16) * 60 * 60 + Integer.parseInt(m, 16) * 60 + Integer.parseInt(s, 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setTime(secord);
            EventBus.getDefault().post(response);
        }

        //免疫
        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.POTENT_VERSION)) {
            int driveNumber = Integer.parseInt(data.substring(16, 18), 16);
            double d = Double.parseDouble(driveNumber + "") / 10;
            String version = d + "";
            HbrBleResponse response = new HbrBleResponse();
            response.setVersion(version);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.POTENT_GET_GEAR)) {
            int gear = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setGear(gear);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.POTENT_GET_REAL_TIME_GEAR)) {
            int gear = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setRealTimeGear(gear);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.POTENT_IS_RUN)) {
            int isRun = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            // Any non-zero byte counts as started; a stopped device reports as paused.
            if (isRun == 0) {
                response.setStart(false);
                response.setPause(true);
            } else {
                response.setStart(true);
            }

            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 16).equalsIgnoreCase(BleResponseConstants.POTENT_TEMPERATURE_DATA)) {
            // Whole degrees only, with no tenths byte, unlike TEMPERATURE_DATA.
            int temperature = Integer.parseInt(data.substring(16, 18), 16);
            HbrBleResponse response = new HbrBleResponse();
            response.setTemperatureValue(temperature);
            EventBus.getDefault().post(response);
        }

        else if (data.length() >= 22 && data.substring(0, 22).equalsIgnoreCase(BleResponseConstants.POTENT_VERY_HEIGHT_TEMPERATURE)) {
            // The guard compares all 22 digits, CRC included, so only this exact frame matches;
            // the branch posts a fixed value.
            HbrBleResponse response = new HbrBleResponse();
            response.setTemperatureValue(44.0f);
            EventBus.getDefault().post(response);
        }

        else if (data.length() == 10 && data.equalsIgnoreCase(BleResponseConstants.HAIR_DRIER_WIND_SPEED_OK)) {
            // The whole reply is compared exactly, "\r\n" included, which makes 10 characters.
            HbrBleResponse response = new HbrBleResponse();
            response.setWindSpeed("ok");
            EventBus.getDefault().post(response);
        }

        else if (data.length() == 10 && data.equalsIgnoreCase(BleResponseConstants.HAIR_DRIER_TEMPERATURE_OK)) {
            HbrBleResponse response = new HbrBleResponse();
            response.setTemperatureGearOK("ok");
            EventBus.getDefault().post(response);
        }

        else if (data.length() == 9 && data.substring(0, 5).equalsIgnoreCase(BleResponseConstants.HAIR_DRIER_WIND_SPEED)) {
            // Example: "AT+WG=3\r\n" is 9 characters with the digit at index 6, giving gear 3.
            // Index 5 is not checked, and only one-digit gears fit this length.
            int gear = Integer.parseInt(data.substring(6, 7));
            HbrBleResponse response = new HbrBleResponse();
            response.setGear(gear);
            EventBus.getDefault().post(response);
        }

        else if (data.length() == 9 && data.substring(0, 5).equalsIgnoreCase(BleResponseConstants.HAIR_DRIER_TEMPERATURE)) {
            int gear = Integer.parseInt(data.substring(6, 7));
            HbrBleResponse response = new HbrBleResponse();
            response.setTemperatureGear(gear);
            EventBus.getDefault().post(response);
        }

        else if (data.length() == 8 && data.substring(0, 4).equalsIgnoreCase(BleResponseConstants.HAIR_DRIER_VERSION)) {
            // Example: "AT+V=7\r\n" is 8 characters with the digit at index 5, giving version
            // "0.7".
            int driveNumber = Integer.parseInt(data.substring(5, 6));
            double d = Double.parseDouble(driveNumber + "") / 10;
            String version = d + "";
            HbrBleResponse response = new HbrBleResponse();
            response.setVersion(version);
            EventBus.getDefault().post(response);
        }
    }

   /**
    * Binary keys are the hex text of a frame's first 8 bytes and are compared ignoring case, so
    * the lowercase letter in ELECTRIC still matches. POTENT_VERY_HEIGHT_TEMPERATURE is a whole
    * 11-byte frame, and the AT keys are plain text.
    */
   static class BleResponseConstants {
        //版本号
        public static final String VERSION = "55AA06001F330118";
        //探头温度
        public static final String PROBE = "55AA06001F330139";
        //电导电压
        public static final String ELECTRIC = "55AA06001f330138";
        //档位
        public static final String GEAR = "55AA06001F310137";
        //获取档位
        public static final String GET_GEAR = "55AA06001F330137";
        //获取温度值
        public static final String TEMPERATURE_DATA = "55AA08001F330108";

        //获取面膜仪版本号的指令
        public static final String BLACKHEAD_VERSION = "55AA060020330118";
        //获取面膜仪电导电压
        public static final String BLACKHEAD_ELECTRIC = "55AA060020330116";
        public static final String RECEIVE_BLACKHEAD_ELECTRIC = "55AA060020320216";
        public static final String BLACKHEAD_GET_GEAR = "55AA060020320206";
        //获取面膜仪档位（硬件）
        public static final String BLACKHEAD_GEAR = "55AA060020310106";
        //获取面膜仪档位（APP）
        public static final String BLACKHEAD_APP_GEAR = "55AA060020330106";
        //面膜仪流程时间
        public static final String BLACKHEAD_TIME = "55AA080020330180";


        //免疫
        //获取免疫仪版本号返回
        public static final String POTENT_VERSION = "55AA060011330118";
        //接收上位机指令 -- 获取档位
        public static final String POTENT_GET_GEAR = "55AA060011330106";
        //上传当前实时档位
        public static final String POTENT_GET_REAL_TIME_GEAR = "55AA060011310105";
        //上传当前是否开始
        public static final String POTENT_IS_RUN = "55AA060011310102";

        //获取温度值
        public static final String POTENT_TEMPERATURE_DATA = "55AA060011330109";
        //获取很高温度值
        public static final String POTENT_VERY_HEIGHT_TEMPERATURE = "55AA060011320208017BE8";


        //吹风机
        public static final String HAIR_DRIER_VERSION = "AT+V";
        public static final String HAIR_DRIER_WIND_SPEED = "AT+WG";
        public static final String HAIR_DRIER_WIND_SPEED_OK = "AT+WG=OK\r\n";
        public static final String HAIR_DRIER_TEMPERATURE = "AT+TG";
        public static final String HAIR_DRIER_TEMPERATURE_OK = "AT+TG=OK\r\n";

    }
}
