/*
 * Connects the RF device screen's layout to its activity with ButterKnife. The constructor looks
 * up each required view by id and stores it into the matching field of RFActivity. It also
 * attaches a debounced click listener to 18 views, and all of them forward to the activity's
 * single onViewClicked handler. The binding keeps the target and every clicked view, so unbind can
 * later null the activity's 34 view fields and detach each listener. Construction must happen
 * after the activity's content view is set, and unbind may run only once.
 */
package com.telnolix.smallappliances.function.devices.rf;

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

/**
 * Implements Unbinder so the activity can keep the binding as a plain Unbinder and release all
 * views through unbind.
 */
public class RFActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RFActivity target;

  /**
   * Each of these 18 fields keeps a view that got a click listener, including the seven views the
   * activity stores no field for, so unbind can reach every one of them to remove its listener.
   */
  private View ibActivityRfStartPauseView;
  private View ibActivityRfShutdownView;
  private View btnActivityRfOneGearView;
  private View btnActivityRfTwoGearView;
  private View btnActivityRfThreeGearView;
  private View btnStartTipView;
  private View ivActivityRfScanView;
  private View ivActivityUsinghelpBackView;
  private View rf2StopIvView;
  private View positionIvView;
  private View videoButtonView;
  private View layActivityRfBackView;
  private View layDisconnectedBackView;
  private View ivActivityRfUsinghelpView;
  private View btnScanView;
  private View layActivityUsinghelpVersionView;
  private View layActivityUsinghelpRecordView;
  private View backLlView;

  /**
   * Binds against the window's decor view, which holds the whole content hierarchy, so every id
   * below must already exist in the layout set on the activity before this runs.
   */
  public RFActivity_ViewBinding(RFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all lookups in order. ButterKnife's Utils throw an IllegalStateException for any id
   * missing from source or bound to a view of the wrong class, and the quoted description names
   * the field or method in that error. A layout change that drops or retypes one of these views
   * therefore fails here rather than later with a null.
   */
  public RFActivity_ViewBinding(final RFActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: it holds the raw view long enough to cast it into the
    // target field, remember it for unbind and attach the listener.
    View view;
    // Views without a click handler are found and cast in one call and are not remembered by the
    // binding, because unbind only needs to null the activity's field for them.
    target.iv_activity_rf_pic = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_pic, "field 'iv_activity_rf_pic'", ImageView.class);
    // Clickable views are looked up untyped first so the same instance serves both the typed field
    // and the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ib_activity_rf_start_pause, "field 'ib_activity_rf_start_pause' and method 'onViewClicked'");
    target.ib_activity_rf_start_pause = Utils.castView(view, R.id.ib_activity_rf_start_pause, "field 'ib_activity_rf_start_pause'", ImageButton.class);
    ibActivityRfStartPauseView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has moved past the current one, so fast double taps on start/pause or shutdown reach the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, so the activity can tell
        // buttons apart only through p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_activity_rf_shutdown, "field 'ib_activity_rf_shutdown' and method 'onViewClicked'");
    target.ib_activity_rf_shutdown = Utils.castView(view, R.id.ib_activity_rf_shutdown, "field 'ib_activity_rf_shutdown'", ImageButton.class);
    ibActivityRfShutdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_activity_rf_right = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_right, "field 'iv_activity_rf_right'", ImageView.class);
    target.iv_activity_rf_left = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_left, "field 'iv_activity_rf_left'", ImageView.class);
    // The three gear buttons share the handler like the rest; which gear was chosen is known only
    // from the clicked view passed in.
    view = Utils.findRequiredView(source, R.id.btn_activity_rf_one_gear, "field 'btn_activity_rf_one_gear' and method 'onViewClicked'");
    target.btn_activity_rf_one_gear = Utils.castView(view, R.id.btn_activity_rf_one_gear, "field 'btn_activity_rf_one_gear'", Button.class);
    btnActivityRfOneGearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_rf_two_gear, "field 'btn_activity_rf_two_gear' and method 'onViewClicked'");
    target.btn_activity_rf_two_gear = Utils.castView(view, R.id.btn_activity_rf_two_gear, "field 'btn_activity_rf_two_gear'", Button.class);
    btnActivityRfTwoGearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_rf_three_gear, "field 'btn_activity_rf_three_gear' and method 'onViewClicked'");
    target.btn_activity_rf_three_gear = Utils.castView(view, R.id.btn_activity_rf_three_gear, "field 'btn_activity_rf_three_gear'", Button.class);
    btnActivityRfThreeGearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lay_activity_rf_verify_tip = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf_verify_tip, "field 'lay_activity_rf_verify_tip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_tip, "field 'btn_start_tip' and method 'onViewClicked'");
    target.btn_start_tip = Utils.castView(view, R.id.btn_start_tip, "field 'btn_start_tip'", Button.class);
    btnStartTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_activity_temperature = Utils.findRequiredViewAsType(source, R.id.tv_activity_temperature, "field 'tv_activity_temperature'", TextView.class);
    target.iv_activity_electric = Utils.findRequiredViewAsType(source, R.id.iv_activity_electric, "field 'iv_activity_electric'", ImageView.class);
    target.tv_activity_rf_temperature_tip = Utils.findRequiredViewAsType(source, R.id.tv_activity_rf_temperature_tip, "field 'tv_activity_rf_temperature_tip'", TextView.class);
    target.lay_activity_rf_temperature = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf_temperature, "field 'lay_activity_rf_temperature'", RelativeLayout.class);
    target.iv_activity_rf_temperature_icon = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_temperature_icon, "field 'iv_activity_rf_temperature_icon'", ImageView.class);
    target.layout_disconnected = Utils.findRequiredViewAsType(source, R.id.layout_disconnected, "field 'layout_disconnected'", LinearLayout.class);
    target.lay_activity_rf = Utils.findRequiredViewAsType(source, R.id.lay_activity_rf, "field 'lay_activity_rf'", LinearLayout.class);
    target.iv_activity_rf_load = Utils.findRequiredViewAsType(source, R.id.iv_activity_rf_load, "field 'iv_activity_rf_load'", ImageView.class);
    target.tv_activity_rf_used_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_rf_used_time, "field 'tv_activity_rf_used_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_rf_scan, "field 'iv_activity_rf_scan' and method 'onViewClicked'");
    target.iv_activity_rf_scan = Utils.castView(view, R.id.iv_activity_rf_scan, "field 'iv_activity_rf_scan'", ImageView.class);
    ivActivityRfScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_usinghelp_back, "field 'iv_activity_usinghelp_back' and method 'onViewClicked'");
    target.iv_activity_usinghelp_back = Utils.castView(view, R.id.iv_activity_usinghelp_back, "field 'iv_activity_usinghelp_back'", ImageView.class);
    ivActivityUsinghelpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_usinghelp = Utils.findRequiredViewAsType(source, R.id.layout_usinghelp, "field 'layout_usinghelp'", LinearLayout.class);
    target.tv_activity_usinghelp_version_txt = Utils.findRequiredViewAsType(source, R.id.tv_activity_usinghelp_version_txt, "field 'tv_activity_usinghelp_version_txt'", TextView.class);
    target.iv_ble_loading = Utils.findRequiredViewAsType(source, R.id.iv_ble_loading, "field 'iv_ble_loading'", ImageView.class);
    target.layout_ble_loading = Utils.findRequiredViewAsType(source, R.id.layout_ble_loading, "field 'layout_ble_loading'", RelativeLayout.class);
    // From here on field and id names differ, e.g. recycler_view is stored in recyclerView; the
    // description string quotes the field name, not the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.timerTV = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTV'", TextView.class);
    target.layoutPosition = Utils.findRequiredViewAsType(source, R.id.layout_position, "field 'layoutPosition'", FrameLayout.class);
    // The id rf2_stop_iv fills the field RFStopIV, and the same view is remembered as
    // rf2StopIvView for unbind.
    view = Utils.findRequiredView(source, R.id.rf2_stop_iv, "field 'RFStopIV' and method 'onViewClicked'");
    target.RFStopIV = Utils.castView(view, R.id.rf2_stop_iv, "field 'RFStopIV'", ImageView.class);
    rf2StopIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.speedValueTV = Utils.findRequiredViewAsType(source, R.id.speed_value_tv, "field 'speedValueTV'", TextView.class);
    target.temperatureTV = Utils.findRequiredViewAsType(source, R.id.temperature_tv, "field 'temperatureTV'", TextView.class);
    // positionIV is cast to ImageButton while videoIV below is cast to ImageView, so each must be
    // that class or a subclass in the layout or castView throws.
    view = Utils.findRequiredView(source, R.id.position_iv, "field 'positionIV' and method 'onViewClicked'");
    target.positionIV = Utils.castView(view, R.id.position_iv, "field 'positionIV'", ImageButton.class);
    positionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_button, "field 'videoIV' and method 'onViewClicked'");
    target.videoIV = Utils.castView(view, R.id.video_button, "field 'videoIV'", ImageView.class);
    videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countDownTV = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTV'", TextView.class);
    // From here on the views only get a click listener and the activity has no field for them, so
    // the binding's own fields are the only references unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.lay_activity_rf_back, "method 'onViewClicked'");
    layActivityRfBackView = view;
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
    ivActivityRfUsinghelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_activity_usinghelp_version, "method 'onViewClicked'");
    layActivityUsinghelpVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_activity_usinghelp_record, "method 'onViewClicked'");
    layActivityUsinghelpRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every reference in an order that makes a repeat call fail fast: the target is read
   * into a local and cleared before any other field is touched.
   */
  @Override
  public void unbind() {
    RFActivity target = this.target;
    // A second unbind finds target already null and throws here instead of dereferencing the
    // listener fields it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the released view hierarchy be collected even if the
    // activity object lives on; activity code that reads these fields after unbind gets null.
    target.iv_activity_rf_pic = null;
    target.ib_activity_rf_start_pause = null;
    target.ib_activity_rf_shutdown = null;
    target.iv_activity_rf_right = null;
    target.iv_activity_rf_left = null;
    target.btn_activity_rf_one_gear = null;
    target.btn_activity_rf_two_gear = null;
    target.btn_activity_rf_three_gear = null;
    target.lay_activity_rf_verify_tip = null;
    target.btn_start_tip = null;
    target.tv_activity_temperature = null;
    target.iv_activity_electric = null;
    target.tv_activity_rf_temperature_tip = null;
    target.lay_activity_rf_temperature = null;
    target.iv_activity_rf_temperature_icon = null;
    target.layout_disconnected = null;
    target.lay_activity_rf = null;
    target.iv_activity_rf_load = null;
    target.tv_activity_rf_used_time = null;
    target.iv_activity_rf_scan = null;
    target.iv_activity_usinghelp_back = null;
    target.layout_usinghelp = null;
    target.tv_activity_usinghelp_version_txt = null;
    target.iv_ble_loading = null;
    target.layout_ble_loading = null;
    target.recyclerView = null;
    target.timerTV = null;
    target.layoutPosition = null;
    target.RFStopIV = null;
    target.speedValueTV = null;
    target.temperatureTV = null;
    target.positionIV = null;
    target.videoIV = null;
    target.countDownTV = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity through the captured target, and the view could otherwise keep it
    // reachable.
    ibActivityRfStartPauseView.setOnClickListener(null);
    ibActivityRfStartPauseView = null;
    ibActivityRfShutdownView.setOnClickListener(null);
    ibActivityRfShutdownView = null;
    btnActivityRfOneGearView.setOnClickListener(null);
    btnActivityRfOneGearView = null;
    btnActivityRfTwoGearView.setOnClickListener(null);
    btnActivityRfTwoGearView = null;
    btnActivityRfThreeGearView.setOnClickListener(null);
    btnActivityRfThreeGearView = null;
    btnStartTipView.setOnClickListener(null);
    btnStartTipView = null;
    ivActivityRfScanView.setOnClickListener(null);
    ivActivityRfScanView = null;
    ivActivityUsinghelpBackView.setOnClickListener(null);
    ivActivityUsinghelpBackView = null;
    rf2StopIvView.setOnClickListener(null);
    rf2StopIvView = null;
    positionIvView.setOnClickListener(null);
    positionIvView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    layActivityRfBackView.setOnClickListener(null);
    layActivityRfBackView = null;
    layDisconnectedBackView.setOnClickListener(null);
    layDisconnectedBackView = null;
    ivActivityRfUsinghelpView.setOnClickListener(null);
    ivActivityRfUsinghelpView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    layActivityUsinghelpVersionView.setOnClickListener(null);
    layActivityUsinghelpVersionView = null;
    layActivityUsinghelpRecordView.setOnClickListener(null);
    layActivityUsinghelpRecordView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
