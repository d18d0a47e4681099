/*
 * Wraps Android's legacy BLE scan (BluetoothAdapter.startLeScan) and hands connecting and data
 * transfer to a BleService that it creates lazily. Callers call init with a context, set the UUIDs
 * and up to four accepted device names, then start a scan with startScan or startScanList. The
 * single scan callback works in one of two modes: with an OnScanResultListener set, it reports
 * each matching device once, deduplicated by MAC; without one, it connects to the first device
 * named bluetoothName. Each scan queues a delayed timeout message on bluetoothHandler, and a
 * BluetoothReceiver registered on the first scan restarts or resets scanning as the adapter turns
 * on or off.
 */
package com.telnolix.smallappliances.function.devices.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleClient {
    /**
     * These toast texts are shown by checkBluetooth when the BLE feature, the adapter or the SDK
     * level is missing.
     */
    public static String NONSUPPORT_BLE = "不支持ble";
    public static String NONSUPPORT_BLUETOOTH = "不支持蓝牙";
    public static String SYSTEM_VERSION_IS_TOO_LOW = "不支持ble";
    public static int BLE_ACTIVITY_REQUEST_CODE = 2457;
    public static final int LOCATION_REQUEST_CODE = 2184;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * All four names are compared case-insensitively in list mode, but only this first name drives
     * the auto-connect path.
     */
    private String bluetoothName = null;// 蓝牙名字
    private String bluetoothSecordName = null; //蓝牙第二名字
    private String bluetoothThirdName = null; //蓝牙第三个名字
    private String bluetoothFourthName = null; //蓝牙第四个名字

    /**
     * Set just before startLeScan and cleared by the timeout, by a connect match, by STATE_OFF and
     * by close; scan callbacks that arrive while it is false are dropped.
     */
    private boolean isScanning;
    private BleService mBleService;
    private String mDriveAddress = null;// 链接设备的address
    private UUID serviceUUID;// 服务uuid
    private UUID characteristicUUID;// 读写uuid

    /**
     * Keeps the state receiver registered only once until close unregisters it.
     */
    private boolean isStartBroadCast = false;
    private BluetoothReceiver bluetoothReceiver = null;
    private boolean autoConnect = true;


    /**
     * Removing an address lets that device be reported again by the next list-mode scan; mac must
     * not be null because equals is called on it, and only the first equal entry is removed.
     */
    public void removeMacList(String mac) {
        if (deviceMacList != null && deviceMacList.size() > 0) {
            for (int i = 0; i < deviceMacList.size(); i++) {
                if (mac.equals(deviceMacList.get(i))) {
                    deviceMacList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * After clearing, every matching device is reported again, even one that was already reported
     * before a timeout.
     */
    public void clearMacList() {
        if (deviceMacList != null) {
            deviceMacList.clear();
        }
    }

    /**
     * With no filter, the auto-connect path connects to any device whose name matches
     * bluetoothName.
     */
    public void removeFilterId() {
        filterDeviceId = null;
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string; the UUIDs only reach
     * BleService when connectDevice first creates it, so a change made later does not affect an
     * existing service.
     */
    public void setServiceUUID(String uuids) {
        this.serviceUUID = UUID.fromString(uuids);
    }

    public void setServiceUUID(UUID uuids) {
        this.serviceUUID = uuids;
    }

    public void setFilterDeviceId(String deviceId) {
        this.filterDeviceId = deviceId;
    }

    public void setCharacteristicUUID(String uuids) {
        this.characteristicUUID = UUID.fromString(uuids);
    }

    public void setCharacteristicUUID(UUID uuids) {
        this.characteristicUUID = uuids;
    }


    /**
     * Both strings are parsed before either is used; a bad first string throws before any field
     * changes.
     */
    public void initUUID(String serviceUUID, String characteristicUUID) {
        this.serviceUUID = UUID.fromString(serviceUUID);// 服务uuid
        this.characteristicUUID = UUID.fromString(characteristicUUID);// 读写uuid

    }

    public void initUUID(UUID serviceUUID, UUID characteristicUUID) {
        this.serviceUUID = serviceUUID;// 服务uuid
        this.characteristicUUID = characteristicUUID;// 读写uuid
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBluetoothSecordName(String bluetoothSecordName) {
        this.bluetoothSecordName = bluetoothSecordName;
    }

    public void setBluetoothThirdName(String bluetoothThirdName) {
        this.bluetoothThirdName = bluetoothThirdName;
    }

    public void setBluetoothFourthName(String bluetoothFourthName) {
        this.bluetoothFourthName = bluetoothFourthName;
    }
    /**
     * 初始化ble
     */
    public void init(Context context) {
        // Must be called before any scan: checkBluetooth dereferences this context, and
        // startBluetoothBroadCast silently skips registration while it is null. close sets it back
        // to null.
        this.context = context;
    }

    /**
     * 获取地理位置权限
     */
    public boolean requestLocationPermissions(Context context) {
        // Runtime permissions exist only from API 23; on lower levels the permission is granted at
        // install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only coarse location is checked. When it is missing, the listener is told through
            // onLocation and false is returned; no request is made here.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有定位权限
                // 通知请求定位权限
                if (onLocationBleListener != null) {
                    onLocationBleListener.onLocation();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 位置服务是否可用
     */
    public boolean isLocServiceEnable(Context context) {
        // Only the GPS provider counts, so a device with only network location enabled yields
        // false.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * 设置rssi信号回调
     */
    public void setOnRssiListener(OnBleRSSIListener rssiListener) {
        // An existing service gets the listener at once; otherwise it is held in rssiListener
        // until connectDevice(String) creates the service and passes it on.
        if (mBleService != null) {
            mBleService.initRssiListener(rssiListener);
        } else {
            this.rssiListener = rssiListener;
        }
    }

    /**
     * 设置rssi信号回调
     */
    public void setOnRssiListener(OnBleRSSIListener rssiListener, long timeOut) {
        // Routes the listener the same way as the one-argument overload.
        if (mBleService != null) {
            mBleService.initRssiListener(rssiListener);
        } else {
            this.rssiListener = rssiListener;
        }
    }

    /**
     * Receives scan start, timeout and adapter on/off events here, and is passed to BleService
     * when the service is created.
     */
    private OnBleListener bleLinstener;

    public void setOnBleListener(OnBleListener bleLinstener) {
        this.bleLinstener = bleLinstener;
    }

    /**
     * A non-null listener switches the scan callback into list mode.
     */
    public void setOnScanResultListener(OnScanResultListener scanResultListener, boolean autoConnect) {
        this.autoConnect = autoConnect;
        this.scanResultListener = scanResultListener;
    }

    /**
     * Checks run in this order: BLE feature, adapter (fetched once and cached), SDK level 18,
     * location permission. The first failure shows a toast, except the permission check, which
     * notifies the location listener instead, and false is returned.
     */
    private boolean checkBluetooth() {
        // 检查设备是否支持ble
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this.context, NONSUPPORT_BLE, Toast.LENGTH_SHORT).show();
            return false;
        }

        // 实例化蓝牙适配器
        if (bluetoothAdapter == null) {
            // close and closeListener set the adapter to null, so the next check fetches it again.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // 设备是否支持蓝牙
        if (bluetoothAdapter == null) {
            Toast.makeText(this.context, NONSUPPORT_BLUETOOTH, Toast.LENGTH_SHORT).show();
            return false;
        }
        // ble的版本
        if (Build.VERSION.SDK_INT < 18) {
            Toast.makeText(this.context, SYSTEM_VERSION_IS_TOO_LOW, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!requestLocationPermissions(this.context)) {
            return false;
        }
        return true;
    }

    /**
     * Same checks as the no-argument overload, but toasts and the permission check use ctx; the
     * receiver passes its broadcast context here.
     */
    private boolean checkBluetooth(Context ctx) {
        // 检查设备是否支持ble
        if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(ctx, NONSUPPORT_BLE, Toast.LENGTH_SHORT).show();
            return false;
        }

        // 实例化蓝牙适配器
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // 设备是否支持蓝牙
        if (bluetoothAdapter == null) {
            Toast.makeText(ctx, NONSUPPORT_BLUETOOTH, Toast.LENGTH_SHORT).show();
            return false;
        }
        // ble的版本
        if (Build.VERSION.SDK_INT < 18) {
            Toast.makeText(ctx, SYSTEM_VERSION_IS_TOO_LOW, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!requestLocationPermissions(ctx)) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否满足开始扫描的条件
     */
    private boolean checkScanStatus() {
        if (!this.bluetoothAdapter.isEnabled()) {
            if (onLocationBleListener != null) {
                // The state receiver is registered before this check, so once the listener turns
                // Bluetooth on, STATE_ON starts the scan again.
                onLocationBleListener.onOpenBle();
            }
            return false;
        }
        if (this.isScanning) {
            return false;
        }
        if (isConnecting()) {
            return false;
        }
        if (this.mBleService != null) {
            if (this.mBleService.isConnected() || this.mBleService.isConnecting()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断gps状态
     */
    private boolean checkGps() {
        // Only the no-argument startScan calls this; startScan(long) and both startScanList
        // overloads skip the GPS check.
        if (!isLocServiceEnable(this.context)) {
            if (onLocationBleListener != null) {
                onLocationBleListener.onOpenGps();
            }
            return false;
        }
        return true;
    }

    /**
     * List mode refuses only when Bluetooth is off or a scan is running; an existing connection
     * does not block it.
     */
    private boolean checkScanListStatus() {
        if (!this.bluetoothAdapter.isEnabled()) {
            if (onLocationBleListener != null) {
                onLocationBleListener.onOpenBle();
            }
            return false;
        }
        if (this.isScanning) {
            return false;
        }
        return true;
    }

    // 扫描超时处理
    private Handler bluetoothHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared first, so scan results delivered after the timeout return early in the
            // callback.
            BleClient.this.isScanning = false;
            if (scanResultListener != null) {
                scanResultListener.onScanTimeOut();
            }
            if (BleClient.this.bleLinstener != null) {
                BleClient.this.bleLinstener.onScanOvertime();
            }
            // When Bluetooth is already off, the scan is not stopped here; the STATE_OFF branch
            // also removes any pending timeout.
            if (BleClient.this.bluetoothAdapter != null && BleClient.this.bluetoothAdapter.isEnabled() && leScanCallback != null) {
                BleClient.this.bluetoothAdapter.stopLeScan(leScanCallback);// 停止扫描
            }
        }
    };

    /**
     * In milliseconds: 10000 ms is a 10 second scan.
     */
    public static final long DEFAULT_SCAN_TIMEOUT = 10000;

    public void startScanList(long scanTimeOut) {
        if (!this.checkBluetooth()) {
            return;
        }
        // Registered before the status check. If bluetooth is off, checkScanListStatus asks the
        // listener to open it, and this receiver restarts the scan on STATE_ON.
        this.startBluetoothBroadCast();
        if (!checkScanListStatus()) {
            return;
        }
        // Set before startLeScan, so results that arrive at once are not dropped by the isScanning
        // guard.
        isScanning = true;
        if (scanResultListener != null) {
            scanResultListener.onStart();
        }
        // List mode never removes this message, so a list scan always runs for the full time. For
        // example, scanTimeOut 5000 ends the scan with onScanTimeOut after 5 seconds however many
        // devices were found.
        this.bluetoothHandler.sendEmptyMessageDelayed(0, scanTimeOut);
        this.bluetoothAdapter.startLeScan(leScanCallback);
    }

    /**
     * Used by the receiver on STATE_ON. Only the checks use ctx; the stored context is still used
     * elsewhere.
     */
    public void startScanList(Context ctx) {
        if (!this.checkBluetooth(ctx)) {
            return;
        }
        this.startBluetoothBroadCast();
        if (!checkScanListStatus()) {
            return;
        }
        isScanning = true;

        if (Build.VERSION.SDK_INT >= 18) {
            if (scanResultListener != null) {
                scanResultListener.onStart();
            }
            this.bluetoothHandler.sendEmptyMessageDelayed(0, DEFAULT_SCAN_TIMEOUT);
            this.bluetoothAdapter.startLeScan(leScanCallback);
        }

    }

    /**
     * This is the only entry point that also requires GPS. If GPS is off, it returns before the
     * receiver is registered.
     */
    public void startScan() {
        if (!this.checkBluetooth()) {
            return;
        }
        if (!checkGps()) {
            return;
        }
        this.startBluetoothBroadCast();
        if (!checkScanStatus()) {
            return;
        }
        isScanning = true;

        if (Build.VERSION.SDK_INT >= 18) {
            if (bleLinstener != null) {
                bleLinstener.onStart();
            }
            Log.i("onScanOvertime", "开始扫描");
            this.bluetoothHandler.sendEmptyMessageDelayed(0, DEFAULT_SCAN_TIMEOUT);
            this.bluetoothAdapter.startLeScan(leScanCallback);
        }

    }

    /**
     * Same as startScan but with a caller-chosen timeout and no GPS check.
     */
    public void startScan(long scanTimeOut) {
        if (!this.checkBluetooth()) {
            return;
        }
        this.startBluetoothBroadCast();
        if (!this.checkScanStatus()) {
            return;
        }
        isScanning = true;
        if (bleLinstener != null) {
            bleLinstener.onStart();
        }
        this.bluetoothHandler.sendEmptyMessageDelayed(0, scanTimeOut);
        this.bluetoothAdapter.startLeScan(leScanCallback);
    }

    /**
     * When non-empty, the auto-connect path accepts only the device whose address equals this
     * value exactly, with case-sensitive equals.
     */
    private String filterDeviceId;
    /**
     * Addresses already reported in list mode. A timeout does not clear it, so scanning again does
     * not report the same device twice until clearMacList, removeMacList, STATE_OFF or
     * closeListener.
     */
    private ArrayList<String> deviceMacList;
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Devices that advertise no name give null here and never match in either branch.
            String name = device.getName();
            Log.i("LeScanCallback", "扫码到的设备：" + name + "     adress:" + device.getAddress());
            // Configured names left as null never match, because equalsIgnoreCase(null) returns
            // false.
            if (scanResultListener != null && name != null && (name.equalsIgnoreCase(bluetoothName) || name.equalsIgnoreCase(bluetoothSecordName) || name.equalsIgnoreCase(bluetoothThirdName) || name.equalsIgnoreCase(bluetoothFourthName))) {
                if (!isScanning) {
                    return;
                }
                if (deviceMacList == null) {
                    deviceMacList = new ArrayList<>();
                }
                // Linear search: with [A, B] stored and A seen again, isAdd turns false and no
                // second onScanResult is made.
                boolean isAdd = true;
                for (int i = 0; i < deviceMacList.size(); i++) {
                    if (deviceMacList.get(i).equals(device.getAddress())) {
                        isAdd = false;
                        break;
                    }
                }
                Log.i("test", "--------isAdd--------" + isAdd);
                if (isAdd) {
                    deviceMacList.add(device.getAddress());
                    scanResultListener.onScanResult(device);
                }
            } else {
                // Reached when no list listener is set, or when the name matches none of the four
                // names.
                if (!isScanning) {
                    return;
                }
                if (BleClient.this.bluetoothName == null) {
                    return;
                }

                // device.getName() may be null here; equalsIgnoreCase then returns false and
                // nothing happens.
                if (BleClient.this.bluetoothName.equalsIgnoreCase(device.getName())) {
                    if (!TextUtils.isEmpty(filterDeviceId)) {
                        if (!filterDeviceId.equals(device.getAddress())) {
                            return;
                        }
                    }
                    // Clearing the flag, cancelling the timeout and stopping the scan before
                    // connecting means later callbacks return early and onScanOvertime is not sent
                    // after the connect starts.
                    BleClient.this.isScanning = false;
                    bluetoothHandler.removeMessages(0);
                    if (BleClient.this.bluetoothAdapter != null) {
                        BleClient.this.bluetoothAdapter.stopLeScan(leScanCallback);// 停止扫描
                    }
                    BleClient.this.connectDevice(device.getAddress());
                }

            }
        }
    };

    /**
     * 连接到蓝牙设备
     */
    public void connectDevice(BluetoothDevice device) {
        // The service is created once, with the listener and UUIDs current at that moment, and
        // reused after that. Any exception is printed and swallowed, so the caller gets no failure
        // signal.
        try {
            this.mDriveAddress = device.getAddress();
            if (this.mBleService == null) {
                this.mBleService = new BleService();
                this.mBleService.initialize(context, BleClient.this.bleLinstener, this.serviceUUID, this.characteristicUUID);
            }
            this.mBleService.connect(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接到蓝牙设备
     */
    public void connectDevice(String address) {
        // Besides the address, this overload also passes any RSSI listener that was stored before
        // the service existed.
        try {
            this.mDriveAddress = address;
            if (this.mBleService == null) {
                this.mBleService = new BleService();
                this.mBleService.initialize(context, BleClient.this.bleLinstener, this.serviceUUID, this.characteristicUUID);
                if (rssiListener != null) {
                    mBleService.initRssiListener(rssiListener);
                }
            }
            Log.i("onDisconnected", "开始去连接服务");
            this.mBleService.connect(this.mDriveAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止扫描并记录设备地址
     */
    public void connectBleDevice(String address) {
        // Only clears the flag and stores the address; no connect is started here. Scan results
        // arriving afterwards return early because isScanning is false.
        this.isScanning = false;
        this.mDriveAddress = address;
    }

    /**
     * 发送数据
     */
    public void writeData(String data) {
        // Writes are dropped silently when no service exists.
        if (mBleService != null) {
            mBleService.writeData(data);
        }
    }

    public void writeData(byte[] data) {
        if (mBleService != null && Build.VERSION.SDK_INT >= 18) {
            mBleService.writeData(data);
        }
    }

    /**
     * Packets are joined in list order into one buffer and written in a single call; for example,
     * [01 02] and [03] become [01 02 03] of length 3. An empty list writes nothing.
     */
    public void writeData(ArrayList<byte[]> datas) {
        if (mBleService != null) {
            if (datas.size() > 0) {
                int length = 0;
                for (int i = 0; i < datas.size(); i++) {
                    length += datas.get(i).length;
                }
                byte[] data = new byte[length];
                // 依次拼接所有数据包
                int offset = 0;
                for (int i = 0; i < datas.size(); i++) {
                    System.arraycopy(datas.get(i), 0, data, offset, datas.get(i).length);
                    offset += datas.get(i).length;
                }
                mBleService.writeData(data);
            }
        }
    }

    /**
     * 发送串口数据
     */
    public void send(final String string) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    string.replace(" ", "");
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送串口数据
     */
    public void send(final byte[] bs) {
        // Each call starts its own thread. The threads take turns on the synchronized
        // writeSerialData, but the order in which they run is not fixed.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeSerialData(bs);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One thread writes the packets in list order and sleeps 80 ms before each one, so three
     * packets take at least 240 ms.
     */
    public void send(final List<byte[]> bsList) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (bsList != null && bsList.size() > 0) {
                        for (int i = 0; i < bsList.size(); i++) {
                            try {
                                Thread.sleep(80);
                                BleClient.this.writeData(bsList.get(i));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this BleClient, so concurrent send(byte[]) threads write one at a time, each
     * after a 100 ms pause. An interrupt only cuts the pause short; the write still happens.
     */
    private synchronized void writeSerialData(byte[] bs) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.writeData(bs);
    }

    /**
     * Tears down everything that init and the scans set up. Any exception is printed, and the
     * remaining steps are skipped.
     */
    public void close() {
        try {
            isScanning = false;
            this.clearDeviceAddress();
            // 清除之前缓存
            this.rfreshCache();
            if (context != null && isStartBroadCast) {
                if (bluetoothReceiver != null) {
                    this.context.unregisterReceiver(bluetoothReceiver);
                }
                isStartBroadCast = false;
            }

            if (mBleService != null) {
                this.mBleService.close();
                this.mBleService = null;
            }
            if (bluetoothHandler != null) {
                bluetoothHandler.removeMessages(0);
            }
            if (bluetoothAdapter != null) {
                this.bluetoothAdapter.stopLeScan(leScanCallback);
                this.bluetoothAdapter = null;
            }

            if (bleLinstener != null) {
                bleLinstener = null;
            }
            if (onLocationBleListener != null) {
                onLocationBleListener = null;
            }
            // With the context gone, init must be called again before the next scan.
            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnect() {
        // Dropping the reference makes the next connectDevice create a new service with the
        // current listener and UUIDs.
        if (mBleService != null) {
            mBleService.disconnect();
            this.mBleService = null;
        }
    }

    /**
     * Keeps the service reference, unlike disconnect.
     */
    public void closeCurrentDevice(OnConnectOverTimeListener onConnectOverTimeListener) {
        if (mBleService != null) {
            this.mBleService.closeDevice(onConnectOverTimeListener);
        }
    }

    /**
     * 开启蓝牙
     */
    public void enable() {
        // Runs the full checkBluetooth, so a missing location permission also blocks enable,
        // disable and isEnable.
        if (!this.checkBluetooth()) {
            return;
        }
        this.bluetoothAdapter.enable();
    }

    /**
     * 关闭蓝牙
     */
    public void disable() {
        if (!this.checkBluetooth()) {
            return;
        }
        this.bluetoothAdapter.disable();
    }

    /**
     * 蓝牙是否开启
     */
    public boolean isEnable() {
        // Returns false both when Bluetooth is off and when any check fails, including a missing
        // permission.
        if (this.checkBluetooth()) {
            return this.bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * 清除缓存
     */
    public void rfreshCache() {
        if (mBleService != null) {
            mBleService.refreshDeviceCache();
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    public boolean isConnecting() {
        if (mBleService != null) {
            return mBleService.isConnecting();
        }
        return false;
    }

    public boolean isConnected() {
        if (mBleService != null) {
            return mBleService.isConnected();
        }
        return false;
    }

    /**
     * 获取设备名称
     */
    public String getDeviceName() {
        return bluetoothName;
    }

    /**
     * Returns an empty string instead of null when no address is stored.
     */
    public String getDeviceAddress() {
        if (this.mDriveAddress == null) {
            return "";
        }
        return this.mDriveAddress;
    }

    public void clearDeviceAddress() {
        this.mDriveAddress = null;
    }

    /**
     * 监听蓝牙是否打开
     */
    private class BluetoothReceiver extends BroadcastReceiver {

        /**
         * Registered by startBluetoothBroadCast; reacts only to adapter state changes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to 0, which matches no case and is ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    // The stored address is forgotten and a scan restarts: list mode when a scan
                    // listener is set, otherwise startScan, which checks GPS again.
                    case BluetoothAdapter.STATE_ON:
                        Log.i("test", "------STATE_ON---------");
                        BleClient.this.clearDeviceAddress();
                        if (BleClient.this.scanResultListener != null) {
                            BleClient.this.scanResultListener.onBleOn();
                        }
                        if (BleClient.this.bleLinstener != null) {
                            BleClient.this.bleLinstener.onBluetoothOn();
                        }
                        if (BleClient.this.scanResultListener != null) {
                            Log.i("test", "------STATE_ON---------");
                            startScanList(context);
                        } else {
                            BleClient.this.startScan();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    // The service is only marked as not connected and not connecting, not closed.
                    // The dedup list is cleared, so after Bluetooth is enabled again every device
                    // is reported anew.
                    case BluetoothAdapter.STATE_OFF:
                        BleClient.this.isScanning = false;
                        if (BleClient.this.mBleService != null) {
                            BleClient.this.mBleService.setConnected(false);
                            BleClient.this.mBleService.setConnecting(false);
                        }
                        BleClient.this.clearDeviceAddress();
                        if (BleClient.this.bluetoothHandler != null) {
                            BleClient.this.bluetoothHandler.removeMessages(0);
                        }
                        if (BleClient.this.scanResultListener != null) {
                            BleClient.this.scanResultListener.onBleOff();
                        }
                        if (BleClient.this.bleLinstener != null) {
                            BleClient.this.bleLinstener.onBluetoothOff();
                        }
                        if (BleClient.this.deviceMacList != null) {
                            BleClient.this.deviceMacList.clear();
                        }
                        break;
                }
            }
        }

    }


    /**
     * Does nothing without a context. The flag is set before registering and reset only by close;
     * closeListener leaves the receiver registered.
     */
    public void startBluetoothBroadCast() {
        if (context == null) {
            return;
        }
        if (!isStartBroadCast) {
            try {
                isStartBroadCast = true;
                bluetoothReceiver = new BluetoothReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                context.registerReceiver(bluetoothReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description 控制返回接口
     */
    public interface OnBleListener {
        /**
         * Sent by both startScan overloads when a scan begins.
         */
        void onStart();

        void onConnected();//连接成功

        /**
         * Sent by the timeout handler.
         */
        void onScanOvertime();//扫描超时

        void onDisconnect();//断开连接

        void onResponse(byte[] bytes);//返回数据的回调

        /**
         * Sent by the receiver on STATE_ON, before the scan restarts.
         */
        void onBluetoothOn();//蓝牙打开回调

        void onBluetoothOff();//蓝牙关闭回调
    }

    /**
     * A non-null value selects list mode in the scan callback.
     */
    private OnScanResultListener scanResultListener;

    public interface OnScanResultListener {
        /**
         * Sent by both startScanList overloads when a scan begins.
         */
        void onStart();

        /**
         * Sent at most once per address until the dedup list is cleared.
         */
        void onScanResult(BluetoothDevice bluetoothDevice);

        void onScanTimeOut();

        void onBleOn();

        void onBleOff();
    }

    /**
     * Used to ask the caller for the location permission, for Bluetooth to be turned on and for
     * location services to be enabled.
     */
    public interface OnLocationBleListener {
        void onLocation();//定位权限回调

        void onOpenBle();//请求打开蓝牙回调

        void onOpenGps();//请求打开定位服务回调
    }

    /**
     * Handed to BleService, either directly or when connectDevice(String) creates the service.
     */
    public interface OnBleRSSIListener {
        void onRSSI(int RSSI);
    }

    /**
     * Passed to BleService.closeDevice by closeCurrentDevice.
     */
    public interface OnConnectOverTimeListener {
        void onConnectOverTime(String mac);
    }

    private OnLocationBleListener onLocationBleListener;

    public void setOnLocationBleListener(OnLocationBleListener onLocationBleListener) {
        this.onLocationBleListener = onLocationBleListener;
    }

    /**
     * Holds the RSSI listener only until connectDevice(String) creates the service.
     */
    private OnBleRSSIListener rssiListener;

    /**
     * Ends list mode but keeps the service, the receiver and the context, unlike close. The dedup
     * list is dropped and created again lazily by the next matching result.
     */
    public void closeListener() {
        if (scanResultListener != null) {
            scanResultListener = null;
        }
        BleService.closeListener();
        isScanning = false;
        if (bluetoothAdapter != null) {
            this.bluetoothAdapter.stopLeScan(leScanCallback);
            this.bluetoothAdapter = null;
        }
        if (bluetoothHandler != null) {
            bluetoothHandler.removeMessages(0);
        }
        if (deviceMacList != null) {
            deviceMacList.clear();
            deviceMacList = null;
        }
    }
}
