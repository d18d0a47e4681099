/*
 * Runs one care session on a Bluetooth RF device with five gears. Once connected, it asks the
 * device for its version, gear and temperature, starts the presenter's two threads, and reports
 * the version check and the location through the presenter. Device replies arrive as
 * HbrBleResponse events on the main thread and update the gear, run state, temperature curve and
 * version. Taps send gear, time, start and shutdown commands, and the device confirms each one in
 * a later reply. The presenter's callbacks run the per-area countdown and walk the areas in the
 * adapter until the last one ends. startTime also serves as the flag for a begun session, and that
 * flag decides whether leaving writes a device log.
 */
package com.telnolix.smallappliances.function.devices.potentRF;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.PositionAdapter;
import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.RFConstant;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.telnolix.smallappliances.function.devices.bluetooth.BleClient;
import com.telnolix.smallappliances.function.devices.bluetooth.BleUtil;
import com.telnolix.smallappliances.function.devices.bluetooth.DeviceConnection;
import com.telnolix.smallappliances.function.devices.operarecord.OperaRecordActivity;
import com.telnolix.smallappliances.function.devices.scan.zxing.activity.WeChatCaptureActivity;
import com.telnolix.smallappliances.function.devices.update.UpdateMcuUtil;
import com.telnolix.smallappliances.function.devices.utils.BleDataUtils;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponse;
import com.telnolix.smallappliances.function.devices.utils.TimeUtils;
import com.telnolix.smallappliances.function.devices.view.EndTipDialog;
import com.telnolix.smallappliances.function.devices.view.ExitTipDialog;
import com.telnolix.smallappliances.view.CurveView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * The strong RF device's session (HBR1-1): as the RF session, with gears up and down, a treatment
 * time set on the device, the temperature curve and the over-heat alarm.
 */
public class PotentRFActivity extends CommonActivity implements PotentRFContract.View, PotentRFPresenter.OnTimer {
    /** Seconds of care per body area. */
    static final int AREA_SECONDS = 60;
    /** Above this the skin is warm enough: the tip shows. */
    static final float HOT_TEMPERATURE = 42f;
    /** The device reports 44 when it is over-heated and stops. */
    static final float OVER_HEAT_TEMPERATURE = 44f;
    /**
     * Highest gear: showGear disables the up button here, and setGear drops any request above it.
     */
    static final int MAX_GEAR = 5;
    /**
     * Links the scan screen's result in onActivityResult back to openScan.
     */
    static final int SCAN_REQUEST_CODE = 1;
    /**
     * Keys for the teaching video, looked up by the selected area's index, so that index must stay
     * below the six entries here.
     */
    static final String[] CARE_KEYS = {"mandible", "cheek", "periocular", "forehead", "neck", "hand"};

    ImageButton ib_activity_rf_start_pause;
    ImageButton ib_activity_rf_shutdown;
    ImageView btn_activity_rf_one_gear;
    TextView gearTV;
    ImageView btn_activity_rf_three_gear;
    LinearLayout lay_activity_rf_verify_tip;
    Button btn_start_tip;
    TextView tv_activity_temperature;
    TextView tv_activity_rf_temperature_tip;
    RelativeLayout lay_activity_rf_temperature;
    ImageView iv_activity_rf_temperature_icon;
    LinearLayout layout_disconnected;
    LinearLayout lay_activity_rf;
    ImageView iv_activity_rf_load;
    ImageView iv_activity_rf_scan;
    ImageView iv_activity_usinghelp_back;
    LinearLayout layout_usinghelp;
    TextView tv_activity_usinghelp_version_txt;
    ImageView iv_ble_loading;
    RelativeLayout layout_ble_loading;
    TextView currentGearTV;
    TextView offTV;
    LinearLayout gearLL;
    FrameLayout frameLayout;
    Button oneTimeButton;
    Button twoTimeButton;
    Button threeTimeButton;
    TextView timeTV;
    CurveView curveView;
    RecyclerView recyclerView;
    TextView timerTV;
    FrameLayout layoutPosition;
    ImageView RFStopIV;
    TextView speedValueTV;
    TextView temperatureTV;
    ImageButton positionIV;
    ImageView videoIV;
    TextView countDownTV;

    /**
     * Only getPresenter assigns this field, so every use of it from onCreate on relies on
     * getPresenter having run first.
     */
    private PotentRFPresenter rfPresenter;
    private PositionAdapter positionAdapter;
    private PopupWindowRight popupWindowRight;
    private String deviceNumber;
    private String deviceType;
    private String deviceVersion;
    private DeviceVersionResponse versionResponse;
    /**
     * Code read from the scan screen and sent with the device log; it stays empty if nothing was
     * scanned.
     */
    private String consumCode = "";
    /**
     * Set on the first start and never cleared; null means no session has begun, which lets
     * askExit close with no dialog and no log.
     */
    private String startTime;
    /**
     * Last run time reported by the presenter, sent as text in the end-of-session log.
     */
    private int runtime;
    /**
     * Last gear the device reported; the up and down steps start from it and the log records it.
     */
    private int gear;
    /**
     * Local run state; start and pause send a device command only when this changes.
     */
    private boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceNumber = getIntent().getStringExtra("device_number");
        deviceType = getIntent().getStringExtra("device_type");
        rfPresenter.setOnTimer(this);
        positionAdapter = new PositionAdapter(this);
        positionAdapter.setOnSelectImage(this::selectArea);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(positionAdapter);
        // The countdown starts at one area's length before any area is picked, the same reset
        // selectArea does.
        rfPresenter.setTime(AREA_SECONDS);
        countDownTV.setText(String.valueOf(AREA_SECONDS));
        // The controls stay hidden until the connect handlers choose between the connected and the
        // disconnected view.
        showConnecting();
        // Hands the connected and disconnected handlers to the shared connection helper, which
        // onDestroy releases.
        DeviceConnection.connect(this, deviceNumber, this::onDeviceConnected, this::showDisconnected);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_potent_rf;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (rfPresenter == null) {
            rfPresenter = new PotentRFPresenter(this, this);
        }
        return rfPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showConnecting() {
        layout_ble_loading.setVisibility(View.VISIBLE);
        lay_activity_rf.setVisibility(View.GONE);
        layout_disconnected.setVisibility(View.GONE);
    }

    private void showDisconnected() {
        // Pausing first stops both timers and, if a session was running, sends shutdown, so a lost
        // link does not leave the countdown going.
        pause();
        layout_ble_loading.setVisibility(View.GONE);
        lay_activity_rf.setVisibility(View.GONE);
        layout_disconnected.setVisibility(View.VISIBLE);
    }

    private void onDeviceConnected() {
        layout_ble_loading.setVisibility(View.GONE);
        layout_disconnected.setVisibility(View.GONE);
        lay_activity_rf.setVisibility(View.VISIBLE);
        BleClient bleClient = BleUtil.getBleClient(getApplicationContext());
        // Version and current gear are asked for once per connect, and their replies come back
        // through onBleResponse.
        bleClient.send(RFConstant.get_potent_rf_version);
        bleClient.send(RFConstant.get_potent_rf_gear);
        askReadings();
        // The presenter's threads are started here, after the link is up, rather than in onCreate.
        rfPresenter.startTimeThread();
        rfPresenter.startTimerThread();
        rfPresenter.getDeviceVersion(deviceType);
        // The last known location comes as two strings, passed on as its first and second parts.
        String[] location = DeviceConnection.lastLocation(this);
        rfPresenter.sendLocation(deviceNumber, deviceType, location[0], location[1]);
    }

    @Override
    public void askReadings() {
        // Only temperature is asked for, unlike the battery-and-temperature pair on the other RF
        // screen.
        DeviceConnection.ask(this, RFConstant.get_potent_rf_temperature);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleResponse(HbrBleResponse response) {
        // Each field holds a marker when absent (a negative gear, a temperature of -100 or lower,
        // a null version), so one response may update several parts of the screen or none.
        if (response.getGear() >= 0) {
            showGear(response.getGear());
        }
        // Unlike the plain gear reply, this one also fills the current-gear label.
        if (response.getRealTimeGear() >= 0) {
            // the device's report after a set: the gear it now runs at
            showGear(response.getRealTimeGear());
            currentGearTV.setText(String.valueOf(response.getRealTimeGear()));
        }
        // Follows a start or pause reported by the device only when it differs from isRunning: a
        // pause report while running calls pause(), and a start report while already running does
        // nothing.
        if ((response.isStart() || response.isPause()) && response.isStart() != isRunning) {
            if (response.isStart()) start();
            else pause();
        }
        if (response.getTemperatureValue() > -100) {
            float temperature = response.getTemperatureValue();
            tv_activity_temperature.setText(String.format(Locale.US, "%.1f℃", temperature));
            temperatureTV.setText(String.format(Locale.US, "%.1f℃", temperature));
            curveView.addValue(temperature);
            // At 44 or more the session pauses and the over-heat text replaces the warm tip; for
            // example, 44.0 pauses, 43.5 shows the warm tip, and 42.0 hides the tip because the 42
            // test is strict.
            if (temperature >= OVER_HEAT_TEMPERATURE) {
                pause();
                tv_activity_rf_temperature_tip.setText(R.string.over_heat);
                tv_activity_rf_temperature_tip.setVisibility(View.VISIBLE);
            } else {
                tv_activity_rf_temperature_tip.setText(R.string.temperature_high);
                tv_activity_rf_temperature_tip.setVisibility(temperature > HOT_TEMPERATURE ? View.VISIBLE : View.GONE);
            }
        }
        // Shown with a leading V and kept for the upgrade offer in the help panel.
        if (response.getVersion() != null) {
            deviceVersion = response.getVersion();
            tv_activity_usinghelp_version_txt.setText("V" + deviceVersion);
        }
    }

    private void showGear(int gear) {
        this.gear = gear;
        gearTV.setText(String.valueOf(gear));
        speedValueTV.setText(String.valueOf(gear));
        // Down is disabled at gear 1 and up at MAX_GEAR; at gear 5, for example, only down stays
        // enabled.
        btn_activity_rf_one_gear.setEnabled(gear > 1);
        btn_activity_rf_three_gear.setEnabled(gear < MAX_GEAR);
    }

    private void setGear(int gear) {
        // Out-of-range steps, such as 0 from tapping down at gear 1, are dropped without sending
        // anything.
        if (gear < 1 || gear > MAX_GEAR) {
            return;
        }
        // Only the command goes out; the labels change once the device's gear reply reaches
        // showGear.
        BleUtil.getBleClient(getApplicationContext()).send(BleDataUtils.crcPotentResultGear(gear));
    }

    /** Sets the treatment time on the device. */
    private void setTreatmentMinutes(int minutes) {
        // The minutes go in the middle argument; the label updates at once and the time picker
        // closes without waiting for a reply.
        BleUtil.getBleClient(getApplicationContext()).send(BleDataUtils.crcPotentResultTime(0, minutes, 0));
        timeTV.setText(getString(R.string.minutes, minutes));
        frameLayout.setVisibility(View.GONE);
    }

    public void onTimeViewClicked(View view) {
        int id = view.getId();
        // one_time_button gives 10 minutes, two_time_button gives 20, and any other id gives 30.
        setTreatmentMinutes(id == R.id.one_time_button ? 10 : id == R.id.two_time_button ? 20 : 30);
    }

    private void start() {
        // Only the first start stamps the session's start time; later resumes keep it.
        if (startTime == null) {
            startTime = now();
        }
        if (!isRunning) {
            // The start command is sent only when moving from stopped, so a repeated start does
            // not send it again.
            BleUtil.getBleClient(getApplicationContext()).send(RFConstant.potent_rf_start);
        }
        isRunning = true;
        offTV.setVisibility(View.GONE);
        ib_activity_rf_start_pause.setSelected(true);
        // The presenter's run clock and the area countdown resume together, and pause stops both.
        rfPresenter.start();
        rfPresenter.startTimer();
    }

    private void pause() {
        // Shutdown is sent only while running, so pauses from a disconnect, an over-heat or the
        // last area's end do not send it twice.
        if (isRunning) {
            BleUtil.getBleClient(getApplicationContext()).send(RFConstant.potent_rf_shutdown);
        }
        isRunning = false;
        offTV.setVisibility(View.VISIBLE);
        ib_activity_rf_start_pause.setSelected(false);
        rfPresenter.stop();
        rfPresenter.stopTimer();
    }

    private void selectArea(int index) {
        positionAdapter.setIndex(index);
        // Each new area gets a full minute, shown both as plain seconds and as formatted time.
        rfPresenter.setTime(AREA_SECONDS);
        countDownTV.setText(String.valueOf(AREA_SECONDS));
        timerTV.setText(TimeUtils.changSecToTime(AREA_SECONDS));
    }

    @Override
    public void showRuntime(int runtime) {
        // Only stores the value for endSession's log, so nothing is posted to the UI thread here.
        this.runtime = runtime;
    }

    @Override
    public void onShowTime(int time) {
        // Posted to the UI thread so this callback may come from a background thread.
        runOnUiThread(() -> {
            countDownTV.setText(String.valueOf(time));
            timerTV.setText(TimeUtils.changSecToTime(time));
        });
    }

    @Override
    public void onSwitchPosition() {
        runOnUiThread(() -> {
            // Moves to the next area; after the last one (index itemCount - 1) the session pauses
            // and the end dialog offers to end or to scan.
            int next = positionAdapter.getIndex() + 1;
            if (next < positionAdapter.getItemCount()) {
                selectArea(next);
            } else {
                pause();
                // The listener is set before the dialog shows: end logs the session and closes the
                // screen, while endScan opens the scanner and keeps the screen.
                EndTipDialog.setOnEndListener(new EndTipDialog.OnEndListener() {
                    @Override
                    public void end() {
                        endSession();
                    }

                    @Override
                    public void endScan() {
                        openScan();
                    }
                });
                EndTipDialog.showDialog(this);
            }
        });
    }

    private static String now() {
        // A new formatter for each call, because SimpleDateFormat instances are not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Turns the device off, leaves the session's log on the server and closes the screen. */
    private void endSession() {
        // pause sends shutdown only while running, so this explicit send turns the device off from
        // a paused state too.
        pause();
        BleUtil.getBleClient(getApplicationContext()).send(RFConstant.potent_rf_shutdown);
        // No log is written unless the session started; the note carries the last reported gear,
        // for example "gear 3".
        if (startTime != null) {
            rfPresenter.addDeviceLog(deviceType, deviceNumber, AppApplication.getInstance().getUserModel().getUserID(),
                    startTime, now(), String.valueOf(runtime), consumCode, "gear " + gear);
        }
        finish();
    }

    private void askExit() {
        // Nothing was started, so the screen closes at once with no dialog and no log.
        if (startTime == null) {
            finish();
            return;
        }
        // The dialog's choice argument is ignored; confirming always ends the session.
        ExitTipDialog.setOnExitListener(type -> endSession());
        ExitTipDialog.showDialog(this, 1);
    }

    private void openScan() {
        Intent intent = new Intent(this, WeChatCaptureActivity.class);
        intent.putExtra("device_type", deviceType);
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the previous code and leaves the tip as it is.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            consumCode = data.getStringExtra(WeChatCaptureActivity.RESULT_DECODED_CONTENT_KEY);
            lay_activity_rf_verify_tip.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // The main button and the stop image both toggle the same run state.
        if (id == R.id.ib_activity_rf_start_pause || id == R.id.rf2_stop_iv) {
            if (isRunning) pause();
            else start();
        } else if (id == R.id.ib_activity_rf_shutdown) {
            askExit();
        } else if (id == R.id.btn_activity_rf_one_gear) {
            // Steps from the last reported gear; setGear drops any result outside 1 to MAX_GEAR.
            setGear(gear - 1);
        } else if (id == R.id.btn_activity_rf_three_gear) {
            setGear(gear + 1);
        } else if (id == R.id.time_tv) {
            // Opens the treatment-time picker; tapping the overlay itself closes it.
            frameLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.frame_layout) {
            frameLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_start_tip) {
            lay_activity_rf_verify_tip.setVisibility(View.GONE);
        } else if (id == R.id.iv_activity_rf_scan || id == R.id.btn_scan) {
            openScan();
        } else if (id == R.id.iv_activity_rf_usinghelp) {
            layout_usinghelp.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_activity_usinghelp_back) {
            layout_usinghelp.setVisibility(View.GONE);
        } else if (id == R.id.lay_activity_usinghelp_version) {
            // Uses the version from the device's reply and the server's version response, either
            // of which is still null until its reply arrives.
            UpdateMcuUtil.getInstance().offerUpgrade(this, deviceVersion, versionResponse);
        } else if (id == R.id.lay_activity_usinghelp_record) {
            Intent intent = new Intent(this, OperaRecordActivity.class);
            intent.putExtra("device_type", deviceType);
            intent.putExtra("device_number", deviceNumber);
            startActivity(intent);
        } else if (id == R.id.position_iv) {
            layoutPosition.setVisibility(layoutPosition.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.video_button) {
            // The popup is built on the first tap and reused; each opening reloads it with the
            // current area's key.
            if (popupWindowRight == null) {
                popupWindowRight = new PopupWindowRight(this);
            }
            popupWindowRight.setCareKey(CARE_KEYS[positionAdapter.getIndex()]);
            popupWindowRight.onReload();
            popupWindowRight.showPopupWindow(videoIV);
        } else if (id == R.id.lay_activity_rf_back || id == R.id.lay_disconnected_back || id == R.id.back_ll) {
            askExit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the exit buttons, so a started session asks before leaving.
        askExit();
    }

    @Override
    public void addDeviceLogError(Call call, Exception e) {
    }

    @Override
    public void addDeviceLogResponse(UploadRecord data) {
    }

    @Override
    public void DeviceVersionResponse(DeviceVersionResponse data) {
        versionResponse = data;
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's threads and releases the connection before the activity is torn
        // down.
        rfPresenter.close();
        rfPresenter.closeTimer();
        DeviceConnection.release(this);
        super.onDestroy();
    }
}
