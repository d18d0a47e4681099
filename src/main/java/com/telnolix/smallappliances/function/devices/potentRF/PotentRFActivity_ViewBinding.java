/*
 * Binds views of a PotentRFActivity layout to the activity's fields and sends their clicks back to
 * it, then undoes both in unbind. The constructor looks each id up under one root view and casts
 * it into the matching activity field. For clickable ids it also installs a debouncing listener
 * that forwards the clicked View to target.onViewClicked, or to target.onTimeViewClicked for the
 * three time buttons, and keeps the view in a private field. unbind nulls the activity fields and
 * then uses those private fields to remove every listener; it must follow the constructor and may
 * run only once.
 */
package com.telnolix.smallappliances.function.devices.potentRF;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.CurveView;

/**
 * One instance serves one bind/unbind cycle: after unbind its target is null and it cannot be
 * bound again.
 */
public class PotentRFActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and read back once in unbind; null means the bindings have already
     * been cleared, which is how a second unbind is detected.
     */
    private PotentRFActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is searched across the whole
     * window; the activity's content layout must already be in place, or the first required lookup
     * fails.
     */
    public PotentRFActivity_ViewBinding(PotentRFActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: findRequiredView and castView throw IllegalStateException, naming
     * the field or method from the description string, when the id is absent or the view has
     * another type. A layout change that drops or retypes one of these ids therefore fails here
     * instead of leaving a null field.
     */
    public PotentRFActivity_ViewBinding(final PotentRFActivity target, View source) {
        this.target = target;

        // One local variable is reused for each clickable id: the view is found, cast into the
        // activity field, remembered in a private field for unbind, and then given a listener.
        View view = Utils.findRequiredView(source, R.id.ib_activity_rf_start_pause, "field 'ib_activity_rf_start_pause' and method 'onViewClicked'");
        target.ib_activity_rf_start_pause = Utils.castView(view, R.id.ib_activity_rf_start_pause, "field 'ib_activity_rf_start_pause'", ImageButton.class);
        startPauseButtonView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the first, so a quick double tap calls the handler once; the handler
        // receives the clicked View, which is what tells the many callers of onViewClicked apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same four steps as the start/pause button: find, cast to ImageButton, remember for
        // unbind, attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.ib_activity_rf_shutdown, "field 'ib_activity_rf_shutdown' and method 'onViewClicked'");
        target.ib_activity_rf_shutdown = Utils.castView(view, R.id.ib_activity_rf_shutdown, "field 'ib_activity_rf_shutdown'", ImageButton.class);
        shutdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id is cast to ImageView although its field and id carry a btn prefix; castView
        // checks only the runtime type.
        view = Utils.findRequiredView(source, R.id.btn_activity_rf_one_gear, "field 'btn_activity_rf_one_gear' and method 'onViewClicked'");
        target.btn_activity_rf_one_gear = Utils.castView(view, R.id.btn_activity_rf_one_gear, "field 'btn_activity_rf_one_gear'", ImageView.class);
        oneGearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views fetched with findRequiredViewAsType get no listener and no private field, because
        // unbind only has to null the activity's field for them.
        target.gearTV = Utils.findRequiredViewAsType(source, R.id.gear_tv, "field 'gearTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_activity_rf_three_gear, "field 'btn_activity_rf_three_gear' and method 'onViewClicked'");
        target.btn_activity_rf_three_gear = Utils.castView(view, R.id.btn_activity_rf_three_gear, "field 'btn_activity_rf_three_gear'", ImageView.class);
        threeGearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lay_activity_rf_verify_tip = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf_verify_tip, "field 'lay_activity_rf_verify_tip'", LinearLayout.class);
        // Cast to Button; a plain Button here would also pass findRequiredView, but castView
        // rejects any view that is not a Button subclass.
        view = Utils.findRequiredView(source, R.id.btn_start_tip, "field 'btn_start_tip' and method 'onViewClicked'");
        target.btn_start_tip = Utils.castView(view, R.id.btn_start_tip, "field 'btn_start_tip'", Button.class);
        startTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_activity_temperature = Utils.findRequiredViewAsType(source, R.id.tv_activity_temperature, "field 'tv_activity_temperature'", TextView.class);
        target.tv_activity_rf_temperature_tip = Utils.findRequiredViewAsType(source, R.id.tv_activity_rf_temperature_tip, "field 'tv_activity_rf_temperature_tip'", TextView.class);
        target.lay_activity_rf_temperature = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf_temperature, "field 'lay_activity_rf_temperature'", RelativeLayout.class);
        target.iv_activity_rf_temperature_icon = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_temperature_icon, "field 'iv_activity_rf_temperature_icon'", ImageView.class);
        target.layout_disconnected = Utils.findRequiredViewAsType(source, R.id.layout_disconnected, "field 'layout_disconnected'", LinearLayout.class);
        target.lay_activity_rf = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf, "field 'lay_activity_rf'", LinearLayout.class);
        target.iv_activity_rf_load = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_load, "field 'iv_activity_rf_load'", ImageView.class);
        // The scan image and the btn_scan view bound further down both route to onViewClicked,
        // each keeping its own private field and its own listener.
        view = Utils.findRequiredView(source, R.id.iv_activity_rf_scan, "field 'iv_activity_rf_scan' and method 'onViewClicked'");
        target.iv_activity_rf_scan = Utils.castView(view, R.id.iv_activity_rf_scan, "field 'iv_activity_rf_scan'", ImageView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_activity_usinghelp_back, "field 'iv_activity_usinghelp_back' and method 'onViewClicked'");
        target.iv_activity_usinghelp_back = Utils.castView(view, R.id.iv_activity_usinghelp_back, "field 'iv_activity_usinghelp_back'", ImageView.class);
        usingHelpBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here to the frame layout the views are display-only and are reached by the activity
        // only through these fields.
        target.layout_usinghelp = Utils.findRequiredViewAsType(source, R.id.layout_usinghelp, "field 'layout_usinghelp'", LinearLayout.class);
        target.tv_activity_usinghelp_version_txt = Utils.findRequiredViewAsType(source, R.id.tv_activity_usinghelp_version_txt, "field 'tv_activity_usinghelp_version_txt'", TextView.class);
        target.iv_ble_loading = Utils.findRequiredViewAsType(source, R.id.iv_ble_loading, "field 'iv_ble_loading'", ImageView.class);
        target.layout_ble_loading = Utils.findRequiredViewAsType(source, R.id.layout_ble_loading, "field 'layout_ble_loading'", RelativeLayout.class);
        target.currentGearTV = Utils.findRequiredViewAsType(source, R.id.current_gear_tv, "field 'currentGearTV'", TextView.class);
        target.offTV = Utils.findRequiredViewAsType(source, R.id.off_tv, "field 'offTV'", TextView.class);
        target.gearLL = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf_gear, "field 'gearLL'", LinearLayout.class);
        // The container itself is clickable; its description string names the field frameLayout,
        // not the id, and that text is what a failure message shows.
        view = Utils.findRequiredView(source, R.id.frame_layout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        frameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three time buttons go to onTimeViewClicked, so their clicks never reach
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.one_time_button, "field 'oneTimeButton' and method 'onTimeViewClicked'");
        target.oneTimeButton = Utils.castView(view, R.id.one_time_button, "field 'oneTimeButton'", Button.class);
        oneTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.two_time_button, "field 'twoTimeButton' and method 'onTimeViewClicked'");
        target.twoTimeButton = Utils.castView(view, R.id.two_time_button, "field 'twoTimeButton'", Button.class);
        twoTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_time_button, "field 'threeTimeButton' and method 'onTimeViewClicked'");
        target.threeTimeButton = Utils.castView(view, R.id.three_time_button, "field 'threeTimeButton'", Button.class);
        threeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeViewClicked(p0);
            }
        });
        // Unlike the other text fields, this TextView is also clickable and shares onViewClicked
        // with the image buttons.
        view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTV' and method 'onViewClicked'");
        target.timeTV = Utils.castView(view, R.id.time_tv, "field 'timeTV'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The custom CurveView is cast like any framework view; castView fails if the layout
        // declares some other class under this id.
        target.curveView = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'curveView'", CurveView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.timerTV = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTV'", TextView.class);
        target.layoutPosition = Utils.findRequiredViewAsType(source, R.id.layout_position, "field 'layoutPosition'", FrameLayout.class);
        // The field name RFStopIV differs from the id rf2_stop_iv; the description uses the field
        // name, which is what appears in an error.
        view = Utils.findRequiredView(source, R.id.rf2_stop_iv, "field 'RFStopIV' and method 'onViewClicked'");
        target.RFStopIV = Utils.castView(view, R.id.rf2_stop_iv, "field 'RFStopIV'", ImageView.class);
        rfStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.speedValueTV = Utils.findRequiredViewAsType(source, R.id.speed_value_tv, "field 'speedValueTV'", TextView.class);
        target.temperatureTV = Utils.findRequiredViewAsType(source, R.id.temperature_tv, "field 'temperatureTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.position_iv, "field 'positionIV' and method 'onViewClicked'");
        target.positionIV = Utils.castView(view, R.id.position_iv, "field 'positionIV'", ImageButton.class);
        positionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id video_button is cast to ImageView and stored in videoIV, so the layout must
        // declare an ImageView or subclass here.
        view = Utils.findRequiredView(source, R.id.video_button, "field 'videoIV' and method 'onViewClicked'");
        target.videoIV = Utils.castView(view, R.id.video_button, "field 'videoIV'", ImageView.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.countDownTV = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTV'", TextView.class);
        // From here on the views are bound for clicks only: the activity has no field for them,
        // the description names only the method, and unbind clears nothing but their private
        // reference and listener.
        view = Utils.findRequiredView(source, R.id.lay_activity_rf_back, "method 'onViewClicked'");
        layBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_disconnected_back, "method 'onViewClicked'");
        layDisconnectedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_activity_rf_usinghelp, "method 'onViewClicked'");
        usingHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
        scanBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_activity_usinghelp_version, "method 'onViewClicked'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_activity_usinghelp_record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last click-only binding; adding another clickable view means adding a private field,
        // a listener here and a matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the rest of the method after the field
        // is nulled on the next lines.
        PotentRFActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Leaves every activity view field null so the activity no longer holds the views;
        // activity code that reads them after unbind gets null.
        target.ib_activity_rf_start_pause = null;
        target.ib_activity_rf_shutdown = null;
        target.btn_activity_rf_one_gear = null;
        target.gearTV = null;
        target.btn_activity_rf_three_gear = null;
        target.lay_activity_rf_verify_tip = null;
        target.btn_start_tip = null;
        target.tv_activity_temperature = null;
        target.tv_activity_rf_temperature_tip = null;
        target.lay_activity_rf_temperature = null;
        target.iv_activity_rf_temperature_icon = null;
        target.layout_disconnected = null;
        target.lay_activity_rf = null;
        target.iv_activity_rf_load = null;
        target.iv_activity_rf_scan = null;
        target.iv_activity_usinghelp_back = null;
        target.layout_usinghelp = null;
        target.tv_activity_usinghelp_version_txt = null;
        target.iv_ble_loading = null;
        target.layout_ble_loading = null;
        target.currentGearTV = null;
        target.offTV = null;
        target.gearLL = null;
        target.frameLayout = null;
        target.oneTimeButton = null;
        target.twoTimeButton = null;
        target.threeTimeButton = null;
        target.timeTV = null;
        target.curveView = null;
        target.recyclerView = null;
        target.timerTV = null;
        target.layoutPosition = null;
        target.RFStopIV = null;
        target.speedValueTV = null;
        target.temperatureTV = null;
        target.positionIV = null;
        target.videoIV = null;
        target.countDownTV = null;

        // Removing a listener drops the anonymous DebouncingOnClickListener, which captured the
        // final target parameter, so the view stops referring back to the activity; the private
        // reference is then nulled as well.
        startPauseButtonView.setOnClickListener(null);
        startPauseButtonView = null;
        shutdownView.setOnClickListener(null);
        shutdownView = null;
        oneGearView.setOnClickListener(null);
        oneGearView = null;
        threeGearView.setOnClickListener(null);
        threeGearView = null;
        startTipView.setOnClickListener(null);
        startTipView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        usingHelpBackView.setOnClickListener(null);
        usingHelpBackView = null;
        frameLayoutView.setOnClickListener(null);
        frameLayoutView = null;
        oneTimeView.setOnClickListener(null);
        oneTimeView = null;
        twoTimeView.setOnClickListener(null);
        twoTimeView = null;
        threeTimeView.setOnClickListener(null);
        threeTimeView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        rfStopView.setOnClickListener(null);
        rfStopView = null;
        positionView.setOnClickListener(null);
        positionView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        // The click-only views, which have no activity field, are released here the same way as
        // the others.
        layBackView.setOnClickListener(null);
        layBackView = null;
        layDisconnectedBackView.setOnClickListener(null);
        layDisconnectedBackView = null;
        usingHelpView.setOnClickListener(null);
        usingHelpView = null;
        scanBtnView.setOnClickListener(null);
        scanBtnView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Clickable views kept only so unbind can remove their listeners; each is set in the
     * constructor next to its setOnClickListener call and nulled right after that listener is
     * cleared.
     */
    private View startPauseButtonView;
    private View shutdownView;
    private View oneGearView;
    private View threeGearView;
    private View startTipView;
    private View scanView;
    private View usingHelpBackView;
    private View frameLayoutView;
    private View oneTimeView;
    private View twoTimeView;
    private View threeTimeView;
    private View timeView;
    private View rfStopView;
    private View positionView;
    private View videoView;
    private View layBackView;
    private View layDisconnectedBackView;
    private View usingHelpView;
    private View scanBtnView;
    private View versionView;
    private View recordView;
    private View backView;
}
