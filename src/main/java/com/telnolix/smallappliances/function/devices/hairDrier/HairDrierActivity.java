/*
 * Runs one session with the hair dryer. onCreate sets up the two views, registers a callback for
 * when the airflow animator is ready, and connects through DeviceConnection. On connect the screen
 * queries the version, stamps the session start, and starts the presenter's timer, version fetch
 * and location upload. A gear button only sends a request and remembers it; the gear is displayed
 * when an "ok" reply or a direct gear reading arrives. showAirflow combines the wind and heat
 * gears into the animation once it is ready, and every exit goes through endSession.
 */
package com.telnolix.smallappliances.function.devices.hairDrier;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.RFConstant;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.telnolix.smallappliances.function.devices.bluetooth.BleUtil;
import com.telnolix.smallappliances.function.devices.bluetooth.DeviceConnection;
import com.telnolix.smallappliances.function.devices.utils.BleDataUtils;
import com.telnolix.smallappliances.function.devices.utils.HbrBleResponse;
import com.telnolix.smallappliances.function.devices.utils.TimeUtils;
import com.telnolix.smallappliances.view.hairDrier.BgHairDrierView;
import com.telnolix.smallappliances.view.hairDrier.HairDrierView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * The hair dryer's session (GH11-1), over its AT text protocol: the wind gear sets how fast the
 * airflow runs, the heat gear its colour; each gear shows once the dryer confirms it.
 */
public class HairDrierActivity extends CommonActivity implements HairDrierContract.View {
    /** Airflow animation length per wind gear (1-3), in milliseconds. */
    static final long[] WIND_DURATIONS = {2000, 1200, 600};

    @BindView(R.id.hair_drier_view)
    HairDrierView hairDrierView;
    @BindView(R.id.bg_hair_drier_view)
    BgHairDrierView bgHairDrierView;
    @BindView(R.id.tv_wind_gear)
    TextView tvWindGear;
    @BindView(R.id.tv_heat_gear)
    TextView tvHeatGear;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_used_time)
    TextView tvUsedTime;
    @BindView(R.id.layout_ble_loading)
    View layoutBleLoading;
    @BindView(R.id.layout_disconnected)
    View layoutDisconnected;

    private HairDrierPresenter presenter;
    private String deviceNumber;
    private String deviceType;
    private String startTime;
    private int runtime;
    /**
     * Both gears start at 1, so WIND_DURATIONS[windGear - 1] is a valid index before any reply.
     * Only values from 1 to 3 ever reach these fields.
     */
    private int windGear = 1;
    private int heatGear = 1;
    /**
     * 0 means no request is pending. A button sets the value, and showWind or showHeat clears it.
     */
    private int requestedWind, requestedHeat;
    /**
     * Stays false until the view's start callback runs, which keeps showAirflow from touching an
     * animator that doesn't exist yet.
     */
    private boolean animationReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceNumber = getIntent().getStringExtra("device_number");
        deviceType = getIntent().getStringExtra("device_type");
        hairDrierView.init(this);
        bgHairDrierView.init(this);
        // the view builds its animator on its first draw, once its size is known, and then calls this
        hairDrierView.setIsStartListener(() -> {
            // With wind gear 1, the animation starts at 2000 ms per cycle.
            hairDrierView.onStart(WIND_DURATIONS[windGear - 1], 1);
            animationReady = true;
            // Applies any gear that arrived before the animator was ready.
            showAirflow();
        });
        layoutBleLoading.setVisibility(View.VISIBLE);
        // The connect callbacks run on the UI thread and only while this screen is alive.
        DeviceConnection.connect(this, deviceNumber, this::onDeviceConnected, this::showDisconnected);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hair_drier;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new HairDrierPresenter(this, this);
        }
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void onDeviceConnected() {
        layoutBleLoading.setVisibility(View.GONE);
        layoutDisconnected.setVisibility(View.GONE);
        BleUtil.getBleClient(getApplicationContext()).send(RFConstant.get_hair_drier_version);
        // Every successful connect sets the start time anew, including a reconnect after a drop.
        startTime = now();
        presenter.startTimeThread();
        presenter.start();
        presenter.getDeviceVersion(deviceType);
        // Sends no coordinates, only the two empty strings.
        presenter.sendLocation(deviceType, deviceNumber, "", "");
    }

    private void showDisconnected() {
        // Stops the timer but keeps startTime, so a later exit still logs the session.
        presenter.stop();
        layoutBleLoading.setVisibility(View.GONE);
        layoutDisconnected.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleResponse(HbrBleResponse response) {
        // An "ok" confirms the last request. The pending check ignores an "ok" that arrives when
        // nothing was requested.
        if ("ok".equals(response.getWindSpeed()) && requestedWind > 0) {
            showWind(requestedWind);
        }
        if ("ok".equals(response.getTemperatureGearOK()) && requestedHeat > 0) {
            showHeat(requestedHeat);
        }
        // Direct readings outside 1 to 3 are dropped, which keeps the duration index in range.
        if (response.getGear() >= 1 && response.getGear() <= 3) {
            showWind(response.getGear());
        }
        if (response.getTemperatureGear() >= 1 && response.getTemperatureGear() <= 3) {
            showHeat(response.getTemperatureGear());
        }
        if (response.getVersion() != null) {
            tvVersion.setText("V" + response.getVersion());
        }
    }

    private void showWind(int gear) {
        windGear = gear;
        // Clearing the request stops a later stray "ok" from applying it again.
        requestedWind = 0;
        tvWindGear.setText(String.valueOf(gear));
        showAirflow();
    }

    private void showHeat(int gear) {
        heatGear = gear;
        requestedHeat = 0;
        tvHeatGear.setText(String.valueOf(gear));
        // Gear 3 and any other value take the last branch.
        if (gear == 1) bgHairDrierView.onChangeGearsOne();
        else if (gear == 2) bgHairDrierView.onChangeGearsTwo();
        else bgHairDrierView.onChangeGearsThree();
        showAirflow();
    }

    private void showAirflow() {
        // Nothing to animate yet. The ready callback calls this method again when it fires.
        if (!animationReady) {
            return;
        }
        // Wind 2 with heat 3 calls onChangeGearsThree(1200): the heat picks the colour and the
        // wind picks the speed.
        long duration = WIND_DURATIONS[windGear - 1];
        if (heatGear == 1) hairDrierView.onChangeGearsOne(duration);
        else if (heatGear == 2) hairDrierView.onChangeGearsTwo(duration);
        else hairDrierView.onChangeGearsThree(duration);
    }

    @OnClick({R.id.btn_wind_one, R.id.btn_wind_two, R.id.btn_wind_three})
    public void onWindClicked(View view) {
        // Any id other than the first two buttons maps to 3.
        requestedWind = view.getId() == R.id.btn_wind_one ? 1 : view.getId() == R.id.btn_wind_two ? 2 : 3;
        // Only sends the request. The displayed gear changes when the dryer confirms.
        BleUtil.getBleClient(getApplicationContext()).send(BleDataUtils.hairDrierWindSpeedResultGear(requestedWind));
    }

    @OnClick({R.id.btn_heat_one, R.id.btn_heat_two, R.id.btn_heat_three})
    public void onHeatClicked(View view) {
        requestedHeat = view.getId() == R.id.btn_heat_one ? 1 : view.getId() == R.id.btn_heat_two ? 2 : 3;
        BleUtil.getBleClient(getApplicationContext()).send(BleDataUtils.hairDrierTemperatureResultGear(requestedHeat));
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        endSession();
    }

    @Override
    public void onBackPressed() {
        endSession();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Leaves the session's log on the server and closes the screen. */
    private void endSession() {
        // Stopping the timer first fixes the runtime that the log reports.
        presenter.stop();
        if (startTime != null) {
            // The log has no consumable code, and its note reads, for example, "wind 2 heat 1".
            presenter.addDeviceLog(deviceType, deviceNumber, AppApplication.getInstance().getUserModel().getUserID(),
                    startTime, now(), String.valueOf(runtime), "", "wind " + windGear + " heat " + heatGear);
        }
        finish();
    }

    @Override
    public void showRuntime(int operatorTime) {
        // Posted to the UI thread because the presenter's timer may report from another thread.
        runOnUiThread(() -> {
            runtime = operatorTime;
            tvUsedTime.setText(TimeUtils.changSecToTime(operatorTime));
        });
    }

    @Override
    public void addDeviceLogError(Call call, Exception e) {
    }

    @Override
    public void addDeviceLogResponse(UploadRecord uploadRecord) {
    }

    @Override
    public void DeviceVersionResponse(DeviceVersionResponse response) {
    }

    @Override
    protected void onDestroy() {
        presenter.close();
        // The animation is removed before the link is released and the screen is torn down.
        hairDrierView.removeAnimation();
        DeviceConnection.release(this);
        super.onDestroy();
    }
}
