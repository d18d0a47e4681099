package com.telnolix.stubdevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's Bluetooth beauty devices (hardware, not rebuilt). One object is one
 * device in range of the phone, plugged into Robolectric's Bluetooth shadows: it advertises its
 * name to the LE scans on ShadowBluetoothAdapter, serves service ffe0 / characteristic ffe1 (with
 * its 2902 descriptor) on the ShadowBluetoothGatt of each connection, keeps its own registers and
 * answers each command written to it:
 * <pre>55 AA | LEN | 00 | ADDR | CMD | DIR | REG | DATA | CRC-16/MODBUS over LEN..DATA, high byte first</pre>
 * CMD 33 asks for a register (answer 33 01 REG value), CMD 31 sets one (reported back as
 * 31 01 REG value), CMD 32 writes one. A frame with a bad CRC or another ADDR is ignored. The
 * device reports by itself with {@link #send}. The hair dryer speaks text: AT+V=?, AT+WG=n|?,
 * AT+TG=n|?. Turning the RF or blackhead device off through its power register drops the link.
 * In upgrade mode ({@link #awaitFirmware}) it is a YModem receiver (1K blocks, CRC-16/XMODEM)
 * that keeps the file it was sent in {@link #firmware}.
 */
public class StandInDevice implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int TEXT = -1;
    private static final byte SOH = 0x01, STX = 0x02, EOT = 0x04, ACK = 0x06, NAK = 0x15;

    public final String name;
    public final String address;
    /** The ADDR byte of its frames: 1F RF, 20 blackhead, 11 strong RF; the hair dryer has none. */
    public final int bus;
    /** Register values by number, as the data bytes the device answers with. */
    public final Map<Integer, byte[]> registers = new HashMap<>();
    /** Each command the device accepted, in order of arrival. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    public boolean poweredOn = true;
    /** The file received whole in upgrade mode, or null. */
    public byte[] firmware;
    /** When set, every YModem block arrives damaged and the device asks for it again. */
    public boolean damagedBlocks;

    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic;
    private boolean connected;
    private ByteArrayOutputStream upgrade;
    private byte[] pending;
    private boolean receiving;
    private boolean headerDone;
    private int expectedBlock;
    private int firmwareSize;
    private int eots;

    /** Radio-frequency device HBR2-XB: version 1.0, gear 1, battery 80 %, 38.5 degrees, probe on skin. */
    public static StandInDevice rf(String address) {
        StandInDevice d = new StandInDevice("HBR2-XB", address, 0x1F);
        d.set(0x18, 10).set(0x37, 1).set(0x38, 80).set(0x08, 0, 5, 38).set(0x39, 1).set(0x01, 1);
        return d.advertise();
    }

    /** Blackhead device HBE2-XB: version 1.1, gear 1, battery 75 %, running, time 00:00:00. */
    public static StandInDevice blackhead(String address) {
        StandInDevice d = new StandInDevice("HBE2-XB", address, 0x20);
        d.set(0x18, 11).set(0x06, 1).set(0x16, 75).set(0x02, 1).set(0x80, 0, 0, 0);
        return d.advertise();
    }

    /** Strong radio-frequency device HBR1-1: version 1.2, gear 1, stopped, 40 degrees. */
    public static StandInDevice potentRf(String address) {
        StandInDevice d = new StandInDevice("HBR1-1", address, 0x11);
        d.set(0x18, 12).set(0x06, 1).set(0x05, 1).set(0x02, 0).set(0x09, 40);
        return d.advertise();
    }

    /** Hair dryer GH11-1: version digit 1, wind gear 1, heat gear 1. */
    public static StandInDevice hairDryer(String address) {
        StandInDevice d = new StandInDevice("GH11-1", address, TEXT);
        d.set('V', 1).set('W', 1).set('T', 1);
        return d.advertise();
    }

    /** The device of that advertised name. */
    public static StandInDevice named(String name, String address) {
        switch (name) {
            case "HBR2-XB": return rf(address);
            case "HBE2-XB": return blackhead(address);
            case "HBR1-1": return potentRf(address);
            case "GH11-1": return hairDryer(address);
            default: throw new IllegalArgumentException("no such device: " + name);
        }
    }

    private StandInDevice(String name, String address, int bus) {
        this.name = name;
        this.address = address;
        this.bus = bus;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this);
    }

    public StandInDevice set(int register, int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        registers.put(register, data);
        return this;
    }

    public int get(int register) {
        return registers.get(register)[0] & 0xFF;
    }

    /** Advertises every half second while on and not connected, as the device does. */
    private StandInDevice advertise() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!poweredOn) {
                    return;
                }
                if (!connected) {
                    ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
                    for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(adapter.getLeScanCallbacks())) {
                        scan.onLeScan(device, -55, new byte[0]);
                    }
                }
                main.postDelayed(this, 500);
            }
        });
        return this;
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        shadow.setGattCallback(new Link());
        main.post(() -> {
            if (poweredOn && gatt == newGatt) {
                connected = true;
                shadow.notifyConnection(address);
            }
        });
    }

    /** Notifies the phone with a frame built from the device's side (DIR 01 answers, 02 writes). */
    public void send(int cmd, int dir, int register, byte... data) {
        byte[] frame = new byte[10 + data.length];
        frame[0] = 0x55;
        frame[1] = (byte) 0xAA;
        frame[2] = (byte) (5 + data.length);
        frame[3] = 0x00;
        frame[4] = (byte) bus;
        frame[5] = (byte) cmd;
        frame[6] = (byte) dir;
        frame[7] = (byte) register;
        System.arraycopy(data, 0, frame, 8, data.length);
        int crc = crc16(frame, 2, 6 + data.length);
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        notifyPhone(frame);
    }

    /** Reports a register's value by itself, as after a button press on the device. */
    public void report(int register) {
        send(0x31, 0x01, register, registers.get(register));
    }

    public void notifyPhone(byte[] value) {
        main.post(() -> {
            if (connected) {
                characteristic.setValue(value);
                app.onCharacteristicChanged(gatt, characteristic);
            }
        });
    }

    /** Switched off: the link drops and it stops advertising. */
    public void powerOff() {
        poweredOn = false;
        main.post(() -> {
            if (connected) {
                connected = false;
                ShadowBluetoothGatt shadow = Shadow.extract(gatt);
                shadow.notifyDisconnection(address);
            }
        });
    }

    /**
     * Upgrade mode, entered on the device itself: as a YModem receiver it asks for the file with
     * 'C' each second until the sender starts.
     */
    public void awaitFirmware() {
        upgrade = new ByteArrayOutputStream();
        pending = new byte[0];
        receiving = false;
        headerDone = false;
        eots = 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (upgrade != null && !receiving) {
                    notifyPhone(new byte[]{'C'});
                    main.postDelayed(this, 1000);
                }
            }
        });
    }

    private void receiveFirmware(byte[] value) {
        if (pending.length == 0 && value[0] != SOH && value[0] != STX && value[0] != EOT) {
            // not YModem: ignored, and it goes on asking for the file
            return;
        }
        receiving = true;
        byte[] joined = Arrays.copyOf(pending, pending.length + value.length);
        System.arraycopy(value, 0, joined, pending.length, value.length);
        pending = joined;
        while (pending.length > 0 && upgrade != null) {
            if (pending[0] == EOT) {
                pending = Arrays.copyOfRange(pending, 1, pending.length);
                notifyPhone(++eots == 1 ? new byte[]{NAK} : new byte[]{ACK, 'C'});
                continue;
            }
            int size = pending[0] == SOH ? 133 : pending[0] == STX ? 1029 : 0;
            if (size == 0) {
                pending = new byte[0];
                return;
            }
            if (pending.length < size) {
                return;
            }
            byte[] block = Arrays.copyOf(pending, size);
            pending = Arrays.copyOfRange(pending, size, pending.length);
            int crc = ((block[size - 2] & 0xFF) << 8) | (block[size - 1] & 0xFF);
            if (damagedBlocks || (block[1] & 0xFF) != (~block[2] & 0xFF) || crc != crcXmodem(block, 3, size - 5)) {
                notifyPhone(new byte[]{NAK});
                continue;
            }
            byte[] data = Arrays.copyOfRange(block, 3, size - 2);
            if (!headerDone) {
                int nameEnd = 0;
                while (data[nameEnd] != 0) nameEnd++;
                int sizeEnd = nameEnd + 1;
                while (data[sizeEnd] >= '0' && data[sizeEnd] <= '9') sizeEnd++;
                firmwareSize = Integer.parseInt(new String(data, nameEnd + 1, sizeEnd - nameEnd - 1, StandardCharsets.US_ASCII));
                headerDone = true;
                expectedBlock = 1;
                notifyPhone(new byte[]{ACK, 'C'});
            } else if (eots >= 2) {
                firmware = Arrays.copyOf(upgrade.toByteArray(), firmwareSize);
                upgrade = null;
                notifyPhone(new byte[]{ACK});
            } else {
                if ((block[1] & 0xFF) == (expectedBlock & 0xFF)) {
                    upgrade.write(data, 0, data.length);
                    expectedBlock++;
                }
                notifyPhone(new byte[]{ACK});
            }
        }
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial value 0. */
    static int crcXmodem(byte[] bytes, int from, int count) {
        int crc = 0;
        for (int i = from; i < from + count; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private void receive(byte[] value) {
        if (upgrade != null) {
            receiveFirmware(value);
            return;
        }
        if (bus == TEXT) {
            received.add(value);
            answerText(new String(value, StandardCharsets.US_ASCII).trim());
            return;
        }
        int at = 0;
        while (at + 10 <= value.length && (value[at] & 0xFF) == 0x55 && (value[at + 1] & 0xFF) == 0xAA) {
            int len = value[at + 2] & 0xFF;
            int end = at + len + 5;
            if (len < 5 || end > value.length) {
                return;
            }
            int crc = ((value[end - 2] & 0xFF) << 8) | (value[end - 1] & 0xFF);
            if (crc == crc16(value, at + 2, len + 1) && (value[at + 4] & 0xFF) == bus) {
                byte[] frame = Arrays.copyOfRange(value, at, end);
                received.add(frame);
                command(frame[5] & 0xFF, frame[7] & 0xFF, Arrays.copyOfRange(frame, 8, frame.length - 2));
            }
            at = end;
        }
    }

    private void command(int cmd, int register, byte[] data) {
        if (cmd == 0x33) {
            if (registers.containsKey(register)) {
                send(0x33, 0x01, register, registers.get(register));
            }
            return;
        }
        registers.put(register, data);
        if (bus == 0x11 && register == 0x05) {
            // the gear set now is the gear asked for later
            registers.put(0x06, data);
        }
        if (cmd == 0x31) {
            send(0x31, 0x01, register, data);
        }
        boolean off = data.length > 0 && data[0] == 0
                && ((bus == 0x1F && register == 0x01) || (bus == 0x20 && register == 0x02));
        if (off) {
            powerOff();
        }
    }

    private void answerText(String line) {
        if (line.equals("AT+V=?")) {
            reply("AT+V=" + get('V'));
        } else if (line.startsWith("AT+WG=") || line.startsWith("AT+TG=")) {
            int register = line.charAt(3) == 'W' ? 'W' : 'T';
            String value = line.substring(6);
            if (value.equals("?")) {
                reply(line.substring(0, 6) + get(register));
            } else if (value.matches("[0-9]")) {
                set(register, Integer.parseInt(value));
                reply(line.substring(0, 6) + "OK");
            }
        }
    }

    private void reply(String text) {
        notifyPhone((text + "\r\n").getBytes(StandardCharsets.US_ASCII));
    }

    /** CRC-16/MODBUS: reflected polynomial 0xA001, initial value 0xFFFF. */
    static int crc16(byte[] bytes, int from, int count) {
        int crc = 0xFFFF;
        for (int i = from; i < from + count; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /** The connection as the device sees it: the phone's writes reach the device, the rest passes on. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                connected = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            main.post(() -> receive(value));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }
}
