/*
 * Runs the add-device screen. It scans for Bluetooth LE beauty appliances and lists them, connects
 * to the one the user taps, reads its firmware version, registers it with the account and opens
 * that device's control screen. On creation the presenter fetches the account's bound devices;
 * their numbers fill getListBle, and a scanned device found there gets status 1 and cannot be
 * tapped. After a tap, the BleService connection callback sends a version query for the device
 * type, and the version event calls addDevice with a default name. The presenter answers through
 * setSatus (open the device screen, rescan, or show a retry tip) and checkBoundResponse (open the
 * naming panel), while isClick and a Handler timeout allow one connection attempt at a time.
 */
package com.telnolix.smallappliances.function.devices.adddevice;

import com.project.core.net.NetConfig;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.adapter.DevicesAdapter;
import com.telnolix.smallappliances.function.devices.bean.CheckBoundResponse;
import com.telnolix.smallappliances.function.devices.bean.GetDevicesResponse;
import com.telnolix.smallappliances.function.devices.bean.ItemDevice;
import com.telnolix.smallappliances.function.devices.bean.RFConstant;
import com.telnolix.smallappliances.function.devices.blackhead.ClearBlackHeadActivity;
import com.telnolix.smallappliances.function.devices.bluetooth.BleClient;
import com.telnolix.smallappliances.function.devices.bluetooth.BleService;
import com.telnolix.smallappliances.function.devices.bluetooth.BleUtil;
import com.telnolix.smallappliances.function.devices.bluetooth.FastBleUtil;
import com.telnolix.smallappliances.function.devices.hairDrier.HairDrierActivity;
import com.telnolix.smallappliances.function.devices.potentRF.PotentRFActivity;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.smallappliances.function.devices.utils.BleDataUtils;
import com.telnolix.smallappliances.function.devices.utils.EmojiUtil;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponse;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponseUtil;
import com.telnolix.smallappliances.function.devices.utils.ToastUtils;
import com.telnolix.smallappliances.function.devices.view.DjmXListView;
import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceActivity extends CommonActivity implements AddDeviceContract.View, DjmXListView.IXListViewListener, DevicesAdapter.OnItemClickListener {

    /**
     * Assigned only in getPresenter; every other use in this class assumes that call has already
     * run.
     */
    private AddDevicePresenter addDevicePresenter;
    private static final long refreshDelayMillis = 500;

    @BindView(R.id.lv_devices)
    DjmXListView lvDevices;
    private DevicesAdapter devicesAdapter;
    /**
     * Scanned devices kept alongside the adapter so resetBleState can re-mark them once the bound
     * list arrives; cleared with the adapter on refresh.
     */
    private List<ItemDevice> bleDeviceList;
    @BindView(R.id.lay_activity_add_scan)
    RelativeLayout lay_activity_add_scan;
    @BindView(R.id.iv_activity_add_scan)
    ImageView iv_activity_add_scan;

    @BindView(R.id.lay_add_scan_device)
    LinearLayout lay_add_scan_device;

    @BindView(R.id.lay_add_device)
    LinearLayout lay_add_device;

    @BindView(R.id.lay_add_set_name)
    RelativeLayout lay_add_set_name;


    @BindView(R.id.tv_activity_device_tip)
    TextView tv_activity_device_tip;

    @BindView(R.id.edit_add_device_name)
    EditText edit_add_device_name;

    @BindView(R.id.iv_add_set_name_icon)
    ImageView iv_add_set_name_icon;

    @BindView(R.id.btn_set_name_ok)
    Button btn_set_name_ok;

    @BindView(R.id.tv_return_tip)
    TextView tv_return_tip;
    // 是否允许点击设备进行连接
    private boolean isClick = true;


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ib_title_back)
    ImageButton ib_title_back;

    /**
     * Request code for the coarse-location permission prompt, checked in
     * onRequestPermissionsResult.
     */
    public int LOCATION_REQUEST_CODE = 0x888;

    /**
     * Request code for the system prompt that turns Bluetooth on, started from onOpenBle.
     */
    public int BLE_ACTIVITY_REQUEST_CODE = 0x999;

    /**
     * Request code used when iosDialog opens the location-source settings.
     */
    public int GPS_REQUEST_CODE = 0x777;

    // Asks the user to switch location on, which the BLE scan needs.
    private AlertDialog iosDialog;


    private String HBR_NAME_COUNT = "hbr_name_count";
    private String HBE_NAME_COUNT = "hbe_name_count";

    private String MQ_NAME_COUNT = "mq_name_count";

    private String HD_NAME_COUNT = "hd_name_count"; // 吹风机

    String ADD_DEVICE = "adddevice";

    String version;

    /**
     * The confirm button clears the presenter's isRequest flag before validating, which blocks a
     * second submit. Each validation failure (empty name, or a name with emoji) sets it back to
     * true so the user can try again.
     */
    @OnClick({R.id.btn_set_name_ok, R.id.ib_title_back, R.id.ib_set_name_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_set_name_ok:
                if (addDevicePresenter.isRequest == false) {
                    return;
                }
                addDevicePresenter.isRequest = false;
                if (TextUtils.isEmpty(edit_add_device_name.getText().toString())) {
                    addDevicePresenter.isRequest = true;
                    ToastUtils.showToast(AddDeviceActivity.this, "请您给设备赐名");
                    edit_add_device_name.requestFocus();
                    /*只是为了创建一个InputMethodManager*/
                    InputMethodManager imm = (InputMethodManager) this
                            .getSystemService(INPUT_METHOD_SERVICE);
                    /*打开软键盘*/
                    imm.showSoftInput(edit_add_device_name, 1);
                    return;
                } else {
                    if (EmojiUtil.containsEmoji(edit_add_device_name.getText().toString())) {
                        addDevicePresenter.isRequest = true;
                        ToastUtils.showToast(AddDeviceActivity.this, "名称不能包含表情");
                        return;
                    }
                    // Type, address and version come from the last onConnected and version reply,
                    // so this request only carries real values after a device has answered.
                    addDevicePresenter.addDevice(DEVICE_TYPE, edit_add_device_name.getText().toString(), DEVICE_ADDRESS, String.valueOf(AppApplication.getInstance().getUserModel().getUserID()), version);
                }
                break;
            case R.id.ib_set_name_back:
                closeDeviceName();
                break;
            case R.id.ib_title_back:
                // Disconnects only when the client still holds a device address, then leaves;
                // onStop then releases the client unless a device was added.
                if (BleUtil.getBleClient(getApplicationContext()).getDeviceAddress() != null) {
                    BleUtil.getBleClient(getApplicationContext()).disconnect();
                }
                finish();
                break;
        }
    }

    /**
     * Filled in onConnected from the advertised name. getRename and setSatus compare it ignoring
     * case.
     */
    private String DEVICE_TYPE = ""; // 设备类型
    private String DEVICE_NAME = ""; // 设备名称

    /**
     * Colon-free, upper-case MAC, e.g. AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF; used as the adapter
     * key and sent as the device number.
     */
    private String DEVICE_ADDRESS = ""; // 设备号

    /**
     * Caches the last name getRename picked; a type it does not recognise leaves the previous
     * value in place.
     */
    private String device_Ranme = "";

    /**
     * Set when the presenter reports state 1; onStop then skips releasing the BLE client because
     * setSatus already did.
     */
    private boolean isAdd;

    /**
     * Milliseconds (8 s) before the handler abandons an unanswered connection attempt.
     */
    private int DELAYED_TIME = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the bound devices before the first scan so results can be marked as already
        // added as early as possible.
        addDevicePresenter.getAccountDevice();
        initData_();
    }

    private void initData_() {
        SPUtils.save(AddDeviceActivity.this, ADD_DEVICE, "adddevice");

        bleDeviceList = new ArrayList<>();
        devicesAdapter = new DevicesAdapter(getApplicationContext());
        devicesAdapter.setOnItemClickListener(this);
        lvDevices.setAdapter(devicesAdapter);

        lvDevices.setVisibility(View.VISIBLE);
        // Pull-down calls onRefresh; load-more stays off because the scan list is not paged.
        lvDevices.setPullRefreshEnable(true);
        lvDevices.setPullLoadEnable(false);
        lvDevices.setXListViewListener(this);
        // Built once and shown from onOpenGps; its positive button opens location settings with
        // GPS_REQUEST_CODE.
        iosDialog = new AlertDialog.Builder(this).setMessage(R.string.open_gps)
                .setPositiveButton(R.string.setting, (dialog, which) -> startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE))
                .setNegativeButton(R.string.cancel, null).create();

        // The spinning scan icon runs until onScanTimeOut or onBleOn stops it.
        startLoadAnimation();
        lay_activity_add_scan.setVisibility(View.VISIBLE);


        // 蓝牙对应的设备名称
        BleUtil.getBleClient(getApplicationContext()).setBluetoothName("HBE2-xB");

        // These names, with the one above, are the four device types that onConnected, getRename
        // and setSatus recognise.
        BleUtil.getBleClient(getApplicationContext()).setBluetoothSecordName("HBR2-xB");

        BleUtil.getBleClient(getApplicationContext()).setBluetoothThirdName("HBR1-1");

        BleUtil.getBleClient(getApplicationContext()).setBluetoothFourthName("GH11-1");


        // Each reported device is appended to both the adapter and bleDeviceList; the trailing
        // true is passed with the listener.
        BleUtil.getBleClient(getApplicationContext()).setOnScanResultListener(new BleClient.OnScanResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onScanResult(BluetoothDevice bluetoothDevice) {
                // 显示到 list
                lay_add_scan_device.setVisibility(View.GONE);

                tv_title.setText("请选择您要添加的设备");


                // The address is stripped of colons and upper-cased to compare with bound numbers.
                // A match gives status 1, which onItemClick ignores; otherwise status 0 makes it
                // connectable. The stored item id is only stripped, not upper-cased.
                if (isAddAddress(bluetoothDevice.getAddress().replace(":", "").toUpperCase()) == 1) {

                    ItemDevice itemDevice = new ItemDevice(bluetoothDevice.getAddress().replace(":", ""), FastBleUtil.getInstance().getDeviceName(bluetoothDevice.getName()), 1);
                    bleDeviceList.add(itemDevice);
                    devicesAdapter.addData(itemDevice);

                } else {

                    ItemDevice itemDevice = new ItemDevice(bluetoothDevice.getAddress().replace(":", ""), FastBleUtil.getInstance().getDeviceName(bluetoothDevice.getName()), 0);
                    bleDeviceList.add(itemDevice);
                    devicesAdapter.addData(itemDevice);
                }
            }

            @Override
            public void onBleOn() {
                // Bluetooth has just come on, so the scan restarts and the spinner is stopped and
                // started again to reset it.
                BleUtil.getBleClient(getApplicationContext()).startScanList(getApplicationContext());
                stopLoadAnimation();
                startLoadAnimation();
            }

            @Override
            public void onBleOff() {

            }

            @Override
            public void onScanTimeOut() {
                // The scan ended; the spinner layout is hidden and the tip text takes its place.
                stopLoadAnimation();
                lay_activity_add_scan.setVisibility(View.GONE);
                tv_activity_device_tip.setVisibility(View.VISIBLE);
            }
        }, true);


        // Connection events come from BleService; view and field updates are posted to the main
        // thread, where onBleCallBack and setSatus later read them.
        BleService.setScanResultConnectChangedListener(new BleService.OnScanResultConnectChangedListener() {

            @Override
            public void onConnected(final BluetoothDevice bluetoothDevice) {

                Log.i("test", "--------------onConnected已连接--------------");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type, name and address are replaced on each connection. A name matching
                        // none of the four branches sends no version query, so only the 8-second
                        // handler timeout ends that attempt.
                        DEVICE_TYPE = bluetoothDevice.getName();
                        DEVICE_NAME = FastBleUtil.getInstance().getDeviceName(DEVICE_TYPE);

                        DEVICE_ADDRESS = bluetoothDevice.getAddress().replace(":", "").toUpperCase();
                        // The RF and blackhead names are matched ignoring case and folded to their
                        // upper-case form. The other names must match exactly.
                        if (DEVICE_TYPE.equalsIgnoreCase("HBR2-XB") || DEVICE_TYPE.equalsIgnoreCase("HBR2-2B")) { //射频仪
                            // Each branch sets the naming-panel icon, records the query in
                            // temp_byte and sends the version query for that type; the version
                            // reply moves the flow on.
                            iv_add_set_name_icon.setBackgroundResource(R.mipmap.szmm_rf_icon_bg);
                            DEVICE_TYPE = "HBR2-XB";
                            temp_byte = RFConstant.get_rf_version;
                            BleUtil.getBleClient(getApplicationContext()).send(RFConstant.get_rf_version);

                        } else if (DEVICE_TYPE.equalsIgnoreCase("HBE2-XB")) {  //深层洁
                            iv_add_set_name_icon.setBackgroundResource(R.mipmap.szmm_blackhead_icon_bg);
                            DEVICE_TYPE = "HBE2-XB";
                            temp_byte = RFConstant.get_blackhead_version;
                            BleUtil.getBleClient(getApplicationContext()).send(RFConstant.get_blackhead_version);

                        } else if (DEVICE_TYPE.equals("HBR1-1")) { // 强效经络仪
                            Log.i("HBR1-1", "-------HBR1-1-------onConnected已连接--------------");
                            iv_add_set_name_icon.setBackgroundResource(R.mipmap.szmm_potent_rf_icon_bg);
                            temp_byte = RFConstant.get_potent_rf_version;
                            BleUtil.getBleClient(getApplicationContext()).send(RFConstant.get_potent_rf_version);

                        } else if (DEVICE_TYPE.equals("GH11-1")) { // 吹风机
                            Log.i("GH11-1", "-------GH11-1-------onConnected已连接--------------");

                            iv_add_set_name_icon.setBackgroundResource(R.mipmap.ic_hair_drier_true);

                            temp_byte = RFConstant.get_hair_drier_version;
                            BleUtil.getBleClient(getApplicationContext()).send(RFConstant.get_hair_drier_version);
                        }
                    }
                });
            }

            @Override
            public void onDisconnected(String deviceId) {
                Log.i("test", "--------------onDisconnected--------------");
            }

            @Override
            public void onResponse(byte[] value) {
                // Raw notification bytes go to HbrBleResponseUtil.checkResponseData; this activity
                // reacts to replies only in onBleCallBack, its EventBus subscriber for
                // HbrBleResponse.
                HbrBleResponseUtil.checkResponseData(value);
            }
        });

        // The client calls back here when scanning needs the location permission, Bluetooth turned
        // on, or location services on.
        BleUtil.getBleClient(getApplicationContext()).setOnLocationBleListener(new BleClient.OnLocationBleListener() {
            @Override
            public void onLocation() {
                ActivityCompat.requestPermissions(AddDeviceActivity.this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            }

            @Override
            public void onOpenBle() {
                Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(requestBluetoothOn, BLE_ACTIVITY_REQUEST_CODE);
            }

            @Override
            public void onOpenGps() {

                iosDialog.show();

            }
        });

        // The first scan starts only after all listeners above are set.
        BleUtil.getBleClient(getApplicationContext()).startScanList(getApplicationContext());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Lazy creation gives the activity a single presenter, whichever caller asks first.
        if (null == addDevicePresenter) {
            addDevicePresenter = new AddDevicePresenter(this);
        }
        return addDevicePresenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted location permission restarts the list scan; a denial leaves the screen without
        // one. The GPS code starts a plain startScan instead.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BleUtil.getBleClient(AddDeviceActivity.this).startScanList(getApplicationContext());
            }
            return;
        } else if (requestCode == GPS_REQUEST_CODE) {
            BleUtil.getBleClient(getApplicationContext()).startScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only when the activity is really finishing, not when it is merely hidden.
        // Without a successful add, the BLE listeners are dropped and the client closed; after an
        // add, setSatus has done both. The presenter is closed either way.
        if (isFinishing()) {
            if (isAdd == false) {
                BleUtil.getBleClient(getApplicationContext()).closeListener();
                BleUtil.close();
            }
            addDevicePresenter.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 停止刷新
     */
    private void stopRefreshAndLoadMore(long delayTime) {
        // Stops both the refresh header and the load-more footer, so one call ends either kind of
        // request.
        if (lvDevices != null) {
            lvDevices.stopRefresh();
            lvDevices.stopLoadMore();
        }
    }

    /**
     * Device numbers bound to the account, appended from each account-device response and read by
     * isAddAddress and resetBleState.
     */
    private ArrayList getListBle = new ArrayList();


    /**
     * Linear search: returns 1 when the address equals a bound number, else 0; with an empty list
     * every device is 0, i.e. connectable.
     */
    private int isAddAddress(String address) {
        for (int i = 0; i < getListBle.size(); i++) {
            if (address.equals(getListBle.get(i))) {
                return 1;
            }
        }
        return 0;
    }


    /**
     * Scan results can arrive before the bound list, so this marks each listed device whose id is
     * bound with status 1. Each listed device is compared with each bound number. Unlike
     * isAddAddress, the id is not upper-cased first.
     */
    private void resetBleState() {
        if (bleDeviceList != null && bleDeviceList.size() > 0) {
            for (int i = 0; i < bleDeviceList.size(); i++) {
                for (int j = 0; j < getListBle.size(); j++) {
                    if (bleDeviceList.get(i).getDeviceid().equals(getListBle.get(j))) {
                        devicesAdapter.setStatus(bleDeviceList.get(i).getDeviceid(), 1);
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        Log.i("test", "-------onRefresh-----");
        // Refetches bound devices, empties the visible list and its copy, clears the client's MAC
        // list while Bluetooth is on, and scans again.
        addDevicePresenter.getAccountDevice();
        devicesAdapter.clearData();
        bleDeviceList.clear();
        if (BleUtil.getBleClient(getApplicationContext()).isEnable()) {
            BleUtil.getBleClient(getApplicationContext()).clearMacList();
        }
        BleUtil.getBleClient(getApplicationContext()).startScanList(getApplicationContext());

    }

    @Override
    public void onLoadMore() {
        Log.i("test", "-------onLoadMore------");
    }

    /**
     * Message 1 is the connection timeout posted by onItemClick. It re-enables taps and returns
     * the item to status 0; onBleCallBack and setSatus remove it when the attempt is answered in
     * time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                isClick = true;
                String device_id = (String) msg.obj;
                devicesAdapter.setStatus(device_id, 0);
            }
        }
    };


    /**
     * Last version query sent in onConnected.
     */
    byte[] temp_byte;
    GetDevicesResponse getDevicesResponse;

    /**
     * Only a response carrying a version continues the add. It fills the default name, returns the
     * item to status 0, cancels the timeout and sends addDevice; e.g. an HBE2-XB reply is added as
     * 黑头护理仪.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleCallBack(HbrBleResponse response) {
        if (!TextUtils.isEmpty(response.getVersion())) {
            isClick = true;
            version = response.getVersion();
            edit_add_device_name.setText(getRename(DEVICE_TYPE));
            devicesAdapter.setStatus(DEVICE_ADDRESS, 0);
            handler.removeMessages(1);
            addDevicePresenter.addDevice(DEVICE_TYPE, getRename(DEVICE_TYPE), DEVICE_ADDRESS, String.valueOf(AppApplication.getInstance().getUserModel().getUserID()), version);
        }
    }

    /**
     * Maps a device type, ignoring case, to its default display name and caches it in
     * device_Ranme.
     */
    private String getRename(String deviceType) {
        if (deviceType.equalsIgnoreCase("HBR2-XB")) {
            device_Ranme = "向控射频仪";
        } else if (deviceType.equalsIgnoreCase("HBE2-XB")) {
            device_Ranme = "黑头护理仪";
        } else if (deviceType.equalsIgnoreCase("HBR1-1")) {
            device_Ranme = "强效向控射频仪";
        } else if (deviceType.equalsIgnoreCase("GH11-1")) {
            device_Ranme = "吹风机";
        }
        return device_Ranme;
    }


    @Override
    public void onItemClick(int position, final ItemDevice device) {
        // Bound items (status 1) are ignored. A status 0 item, when no attempt is running, blocks
        // further taps, drops any current link, shows status 2, queues the 8-second timeout with
        // its id, and connects to the MAC that BleDataUtils.getMacAddress rebuilds from the
        // colon-free id.
        if (device.getStatus() == 1) {
            return;
        }

        if (device.getStatus() == 0 && isClick) {
            isClick = false;
            BleUtil.getBleClient(getApplicationContext()).disconnect();
            devicesAdapter.setStatus(device.getDeviceid(), 2);

            Message message = new Message();
            message.what = 1;
            message.obj = device.getDeviceid();
            handler.sendMessageDelayed(message, DELAYED_TIME);

            BleUtil.getBleClient(getApplicationContext()).connectDevice(BleDataUtils.getMacAddress(device.getDeviceid()));
        }
    }

    /**
     * Presenter's result for the add request; any answer cancels the timeout. State 1: release the
     * BLE client (isAdd keeps onStop from repeating this) and open the screen for DEVICE_TYPE with
     * type and number. State 3: drop the link, close the naming panel and rescan. State 4: drop
     * the link and show the retry tip. The adapter item always takes the new state.
     */
    @Override
    public void setSatus(String macAddress, int state) {
        handler.removeMessages(1);
        tv_return_tip.setVisibility(View.GONE);
        if (state == 1) {
            isAdd = true;
            BleUtil.getBleClient(getApplicationContext()).closeListener();
            BleUtil.close();
            Intent mIntent = null;
            if (DEVICE_TYPE.equalsIgnoreCase("HBR2-XB")) {
                mIntent = new Intent(this, RFActivity.class);
            } else if (DEVICE_TYPE.equalsIgnoreCase("HBE2-XB")) {
                mIntent = new Intent(this, ClearBlackHeadActivity.class);
            } else if (DEVICE_TYPE.equalsIgnoreCase("HBR1-1")) {
                mIntent = new Intent(this, PotentRFActivity.class);
            } else if (DEVICE_TYPE.equalsIgnoreCase("GH11-1")) {
                mIntent = new Intent(this, HairDrierActivity.class);
            }
            mIntent.putExtra("device_type", DEVICE_TYPE);
            mIntent.putExtra("device_number", DEVICE_ADDRESS);
            startActivity(mIntent);
            finish();
        } else if (state == 3) {
            BleUtil.getBleClient(getApplicationContext()).disconnect();
            closeDeviceName();
            BleUtil.getBleClient(getApplicationContext()).startScanList(getApplicationContext());
        } else if (state == 4) {
            BleUtil.getBleClient(getApplicationContext()).disconnect();
            tv_return_tip.setVisibility(View.VISIBLE);
        }
        devicesAdapter.setStatus(macAddress, state);
    }


    /**
     * Swaps the device list for the naming panel; closeDeviceName does the reverse.
     */
    private void setDeviceName() {
        lay_add_device.setVisibility(View.GONE);
        // 显示的是名称
        lay_add_set_name.setVisibility(View.VISIBLE);
    }

    private void closeDeviceName() {
        lay_add_device.setVisibility(View.VISIBLE);
        lay_add_set_name.setVisibility(View.GONE);
    }


    @Override
    public void accountDeviceError(Call call, Exception e) {
        // A failed bound-device request only stops the refresh header; the bound list keeps its
        // contents.
        stopRefreshAndLoadMore(refreshDelayMillis);
    }

    @Override
    public void accountDeviceonResponse(String response) {
        stopRefreshAndLoadMore(refreshDelayMillis);
        // A null or empty result adds no numbers; resetBleState then re-marks devices already on
        // screen.
        getDevicesResponse = new Gson().fromJson(response, GetDevicesResponse.class);
        if (getDevicesResponse.getResult() != null && getDevicesResponse.getResult().size() > 0) {
            for (int i = 0; i < getDevicesResponse.getResult().size(); i++) { // 绑定的ID
                getListBle.add(getDevicesResponse.getResult().get(i).getDnumber());
            }
        }
        resetBleState();
    }

    @Override
    public void checkBoundResponse(CheckBoundResponse checkBoundResponse) {
        // Ends the connection, puts the server-supplied name into the field and opens the naming
        // panel, whose confirm button sends addDevice by hand.
        BleUtil.getBleClient(getApplicationContext()).disconnect();
        edit_add_device_name.setText(checkBoundResponse.getResult());
        setDeviceName();
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity itself.
        return AppApplication.getInstance().getApplicationContext();
    }

    private void startLoadAnimation() {
        // One full turn around the icon's centre every 2000 ms at constant speed, repeated without
        // end since -1 is Animation.INFINITE.
        Animation myAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置插值器
        LinearInterpolator lir = new LinearInterpolator();
        myAnimation.setRepeatCount(-1); // 设置重复次数
        myAnimation.setDuration(2000); // 执行时间
        myAnimation.setInterpolator(lir);
        iv_activity_add_scan.setVisibility(View.VISIBLE);
        iv_activity_add_scan.setAnimation(myAnimation);
    }

    private void stopLoadAnimation() {
        // Clears the animation and hides the icon together; the null check covers a call when the
        // view is not bound.
        if (iv_activity_add_scan != null) {
            iv_activity_add_scan.clearAnimation();
            iv_activity_add_scan.setVisibility(View.GONE);
        }
    }


    private void unBindDevices() {

        // Posts fixed user id, type and number to the cancel-authorisation endpoint with 8-second
        // read, write and connect timeouts. Errors are dropped; a reply is logged and ends the
        // refresh header.
        OkHttpUtils
                .post()
                .url(NetConfig.url("https://service.example/api/apps/device/cancleAuthDevice"))
                .addParams("userId", "33")
                .addParams("dtype", "HBE2-XB")
                .addParams("dnumber", "FCF82D92E473")
                .build()
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .connTimeOut(8000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.i("test", "--------------unBindDevices-----" + response.toString());
                        stopRefreshAndLoadMore(refreshDelayMillis);

                    }

                });


    }

}
