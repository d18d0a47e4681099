/*
 * Checks the byte frames the app sends to its Bluetooth devices and how replies are parsed. The
 * binary command frames are checked for their length byte and trailing CRC, and the hair dryer's
 * text commands are checked as strings. Reply bytes are fed to
 * HbrBleResponseUtil.checkResponseData. Each HbrBleResponse posted on the default EventBus is
 * caught by onResponse and kept in order, so the tests register before feeding bytes and
 * unregister after.
 */
package com.telnolix.smallappliances.function.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnolix.smallappliances.function.devices.bean.RFConstant;
import com.telnolix.smallappliances.function.devices.utils.BleDataUtils;
import com.telnolix.smallappliances.function.devices.utils.CRC16;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponse;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponseUtil;
import com.telnolix.smallappliances.function.devices.utils.SerialDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleFramesTest {

    /**
     * Responses in the order they were posted; the tests read them by index, so each fed reply
     * must yield exactly one entry.
     */
    private final List<HbrBleResponse> heard = new ArrayList<>();

    /**
     * EventBus calls this for each HbrBleResponse posted while the test is registered.
     */
    @Subscribe
    public void onResponse(HbrBleResponse response) {
        heard.add(response);
    }

    /**
     * Frame layout checked here: two header bytes, a length byte at index 2, the body, then a
     * two-byte CRC. For an 11-byte frame the length byte must be 6, which is 11 minus the 2
     * header, 1 length and 2 CRC bytes.
     */
    private static void assertCrcFits(byte[] frame) {
        // The CRC covers everything from the length byte up to, but not including, the two CRC
        // bytes.
        int crc = CRC16.calcCrc16(Arrays.copyOfRange(frame, 2, frame.length - 2));
        // The CRC is stored high byte first, and masking with 0xFF stops negative bytes from
        // sign-extending; the hex dump is the failure message.
        assertEquals(SerialDataUtils.bytesToHexString(frame), crc, ((frame[frame.length - 2] & 0xFF) << 8) | (frame[frame.length - 1] & 0xFF));
        assertEquals(frame.length - 5, frame[2]);
    }

    @Test
    public void fixedAndBuiltFramesCarryTheCrcOverLenToData() {
        for (byte[] fixed : new byte[][]{RFConstant.rf_shutdown, RFConstant.get_rf_temperature, RFConstant.get_rf_gear,
                RFConstant.get_rf_battery, RFConstant.get_rf_version, RFConstant.blackhead_shutdown, RFConstant.get_blackhead_time,
                RFConstant.get_potent_rf_version, RFConstant.potent_rf_start, RFConstant.get_potent_rf_temperature}) {
            assertCrcFits(fixed);
        }
        // Compares only the first nine bytes, which end with the requested gear 3; the CRC is
        // checked on the next line.
        assertEquals("55AA06001F31023703", SerialDataUtils.bytesToHexString(BleDataUtils.crcResultGear(3)).substring(0, 18));
        assertCrcFits(BleDataUtils.crcResultGear(3));
        assertCrcFits(BleDataUtils.crcBlackHeadResultGear(2));
        assertCrcFits(BleDataUtils.crcPotentResultGear(5));
        byte[] time = BleDataUtils.crcResultTime(1, 2, 3);
        // The compared prefix is ten bytes; the whole time frame is CRC-checked below.
        assertEquals("55AA0800203202800102", SerialDataUtils.bytesToHexString(time).substring(0, 20));
        assertCrcFits(time);
        // The hair dryer takes plain AT text ending in CRLF rather than CRC frames.
        assertEquals("AT+WG=3\r\n", new String(BleDataUtils.hairDrierWindSpeedResultGear(3)));
        assertEquals("AT+POT=?\r\n", new String(RFConstant.hair_drier_start));
    }

    @Test
    public void repliesAreReadAcrossSplitNotificationsAndAsText() {
        EventBus.getDefault().register(this);
        // 38.5 degrees from the RF device, arriving in two notifications
        HbrBleResponseUtil.checkResponseData(new byte[]{0x55, (byte) 0xAA, 0x08, 0x00, 0x1F, 0x33});
        HbrBleResponseUtil.checkResponseData(new byte[]{0x01, 0x08, 0x00, 0x05, 0x26, 0x00, 0x00});
        // A reply cut across two notifications must be joined and reported once, not once per
        // piece.
        assertEquals(1, heard.size());
        assertEquals(38.5f, heard.get(0).getTemperatureValue(), 0.001f);
        HbrBleResponseUtil.checkResponseData(new byte[]{0x55, (byte) 0xAA, 0x06, 0x00, 0x11, 0x32, 0x02, 0x08, 0x01, 0x7B, (byte) 0xE8});
        assertEquals(44.0f, heard.get(1).getTemperatureValue(), 0.001f);
        // Text replies go through the same entry point as binary frames.
        HbrBleResponseUtil.checkResponseData("AT+WG=2\r\n".getBytes());
        assertEquals(2, heard.get(2).getGear());
        HbrBleResponseUtil.checkResponseData("AT+V=1\r\n".getBytes());
        assertEquals("0.1", heard.get(3).getVersion());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void headerDigitsInsideAFrameDoNotCutItAndAStopIsReportedAsSuch() {
        EventBus.getDefault().register(this);
        // 37.0 degrees from the RF device; its text reads ...0025 5AA8, "55AA" across two bytes
        HbrBleResponseUtil.checkResponseData(new byte[]{0x55, (byte) 0xAA, 0x08, 0x00, 0x1F, 0x33, 0x01, 0x08, 0x59, 0x00, 0x25, 0x5A, (byte) 0xA8});
        // Exactly one response, so the header-like bytes inside the frame did not start a second
        // frame.
        assertEquals(1, heard.size());
        assertEquals(37.0f, heard.get(0).getTemperatureValue(), 0.001f);
        // the strong RF device reports it has stopped
        HbrBleResponseUtil.checkResponseData(new byte[]{0x55, (byte) 0xAA, 0x06, 0x00, 0x11, 0x31, 0x01, 0x02, 0x00, 0x5F, (byte) 0xDF});
        // A stop report must read as paused and not as started.
        assertTrue(heard.get(1).isPause());
        assertFalse(heard.get(1).isStart());
        EventBus.getDefault().unregister(this);
    }
}
