/*
 * Connects the views of the blackhead-cleaning screen to fields of ClearBlackHeadActivity and
 * routes their clicks to it, using ButterKnife's Utils lookups. The constructor finds each view by
 * id in a source view and stores it in the activity's field. Clickable views also get a debouncing
 * listener that calls the activity's onViewClick with the clicked view. Each view that gets a
 * listener is kept in a field of this class so that unbind can detach it later. unbind can run
 * once; after it, the activity's view fields are null and none of these views call back into it.
 */
package com.telnolix.smallappliances.function.devices.blackhead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class ClearBlackHeadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private ClearBlackHeadActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove each listener; the last seven
   * belong to views the activity has no field for, so these are the only references this class
   * keeps to them.
   */
  private View ibStartPauseView;
  private View ibShutdownView;
  private View oilyButtonView;
  private View neutralButtonView;
  private View dryButtonView;
  private View scanView;
  private View usingHelpBackView;
  private View disconnectedBackView;
  private View rfUsingHelpView;
  private View blackheadBackView;
  private View startTipView;
  private View scanButtonView;
  private View versionView;
  private View recordView;

  /**
   * Uses the window's decor view as the lookup root, so it has to run after the activity's content
   * view is set; otherwise the required lookups below fail.
   */
  public ClearBlackHeadActivity_ViewBinding(ClearBlackHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Plain views are looked up and cast in one step, while clickable views are looked up, then cast
   * to their field type, then given a listener. An id missing from source makes the lookup throw
   * an IllegalStateException built from the description string, and a view of the wrong class
   * makes castView throw. A layout change that drops or retypes one of these ids therefore fails
   * here at bind time rather than later.
   */
  public ClearBlackHeadActivity_ViewBinding(final ClearBlackHeadActivity target, View source) {
    this.target = target;

    target.iv_activity_blackhead_pic = Utils.findRequiredViewAsType(source, R.id.iv_activity_blackhead_pic, "field 'iv_activity_blackhead_pic'", ImageView.class);
    View view;
    // The description names both the field and onViewClick because this view serves as both; the
    // text is only used in the exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.ib_activity_blackhead_start_pause, "field 'ib_activity_blackhead_start_pause' and method 'onViewClick'");
    target.ib_activity_blackhead_start_pause = Utils.castView(view, R.id.ib_activity_blackhead_start_pause, "field 'ib_activity_blackhead_start_pause'", ImageButton.class);
    ibStartPauseView = view;
    // DebouncingOnClickListener ignores clicks until its posted re-enable runs on the main thread,
    // so a fast double tap reaches onViewClick once; every listener here forwards to that same
    // method, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured by this listener, so until unbind clears the listener the view keeps
        // the activity reachable.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_activity_blackhead_shutdown, "field 'ib_activity_blackhead_shutdown' and method 'onViewClick'");
    target.ib_activity_blackhead_shutdown = Utils.castView(view, R.id.ib_activity_blackhead_shutdown, "field 'ib_activity_blackhead_shutdown'", ImageButton.class);
    ibShutdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_oily, "field 'btn_activity_oily' and method 'onViewClick'");
    target.btn_activity_oily = Utils.castView(view, R.id.btn_activity_oily, "field 'btn_activity_oily'", Button.class);
    oilyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_neutral, "field 'btn_activity_neutral' and method 'onViewClick'");
    target.btn_activity_neutral = Utils.castView(view, R.id.btn_activity_neutral, "field 'btn_activity_neutral'", Button.class);
    neutralButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_dry, "field 'btn_activity_dry' and method 'onViewClick'");
    target.btn_activity_dry = Utils.castView(view, R.id.btn_activity_dry, "field 'btn_activity_dry'", Button.class);
    dryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views get no listener, so unbind only has to null their fields.
    target.lay_activity_blackhead_verify_tip = Utils.findRequiredViewAsType(source, R.id.lay_activity_blackhead_verify_tip, "field 'lay_activity_blackhead_verify_tip'", LinearLayout.class);
    target.iv_activity_blackhead_electric = Utils.findRequiredViewAsType(source, R.id.iv_activity_blackhead_electric, "field 'iv_activity_blackhead_electric'", ImageView.class);
    target.lay_activity_blackhead = Utils.findRequiredViewAsType(source, R.id.lay_activity_blackhead, "field 'lay_activity_blackhead'", LinearLayout.class);
    target.iv_activity_blackhead_load = Utils.findRequiredViewAsType(source, R.id.iv_activity_blackhead_load, "field 'iv_activity_blackhead_load'", ImageView.class);
    target.layout_disconnected = Utils.findRequiredViewAsType(source, R.id.layout_disconnected, "field 'layout_disconnected'", LinearLayout.class);
    target.tv_activity_blackhead_used_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_blackhead_used_time, "field 'tv_activity_blackhead_used_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_blackhead_scan, "field 'iv_activity_blackhead_scan' and method 'onViewClick'");
    target.iv_activity_blackhead_scan = Utils.castView(view, R.id.iv_activity_blackhead_scan, "field 'iv_activity_blackhead_scan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_activity_oily = Utils.findRequiredViewAsType(source, R.id.tv_activity_oily, "field 'tv_activity_oily'", TextView.class);
    target.tv_activity_neutral = Utils.findRequiredViewAsType(source, R.id.tv_activity_neutral, "field 'tv_activity_neutral'", TextView.class);
    target.tv_activity_dry = Utils.findRequiredViewAsType(source, R.id.tv_activity_dry, "field 'tv_activity_dry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_usinghelp_back, "field 'iv_activity_usinghelp_back' and method 'onViewClick'");
    target.iv_activity_usinghelp_back = Utils.castView(view, R.id.iv_activity_usinghelp_back, "field 'iv_activity_usinghelp_back'", ImageView.class);
    usingHelpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layout_usinghelp = Utils.findRequiredViewAsType(source, R.id.layout_usinghelp, "field 'layout_usinghelp'", LinearLayout.class);
    target.tv_activity_usinghelp_version_txt = Utils.findRequiredViewAsType(source, R.id.tv_activity_usinghelp_version_txt, "field 'tv_activity_usinghelp_version_txt'", TextView.class);
    target.iv_ble_loading = Utils.findRequiredViewAsType(source, R.id.iv_ble_loading, "field 'iv_ble_loading'", ImageView.class);
    target.layout_ble_loading = Utils.findRequiredViewAsType(source, R.id.layout_ble_loading, "field 'layout_ble_loading'", RelativeLayout.class);
    // No field of the activity receives this view; it is bound only for its click, and
    // disconnectedBackView is how unbind reaches it again.
    view = Utils.findRequiredView(source, R.id.lay_disconnected_back, "method 'onViewClick'");
    disconnectedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_rf_usinghelp, "method 'onViewClick'");
    rfUsingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_activity_blackhead_back, "method 'onViewClick'");
    blackheadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blackhead_start_tip, "method 'onViewClick'");
    startTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blackhead_scan, "method 'onViewClick'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_activity_usinghelp_version, "method 'onViewClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_activity_usinghelp_record, "method 'onViewClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the activity's view fields, then the listeners.
   */
  @Override
  public void unbind() {
    ClearBlackHeadActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later call.
    this.target = null;

    // Code in the activity that runs after unbind sees null here instead of a view from a
    // torn-down layout, so such code has to check for null.
    target.iv_activity_blackhead_pic = null;
    target.ib_activity_blackhead_start_pause = null;
    target.ib_activity_blackhead_shutdown = null;
    target.btn_activity_oily = null;
    target.btn_activity_neutral = null;
    target.btn_activity_dry = null;
    target.lay_activity_blackhead_verify_tip = null;
    target.iv_activity_blackhead_electric = null;
    target.lay_activity_blackhead = null;
    target.iv_activity_blackhead_load = null;
    target.layout_disconnected = null;
    target.tv_activity_blackhead_used_time = null;
    target.iv_activity_blackhead_scan = null;
    target.tv_activity_oily = null;
    target.tv_activity_neutral = null;
    target.tv_activity_dry = null;
    target.iv_activity_usinghelp_back = null;
    target.layout_usinghelp = null;
    target.tv_activity_usinghelp_version_txt = null;
    target.iv_ble_loading = null;
    target.layout_ble_loading = null;

    // Removing each listener drops the anonymous listener that captured target, so these views no
    // longer reference the activity; the holder field is then nulled too.
    ibStartPauseView.setOnClickListener(null);
    ibStartPauseView = null;
    ibShutdownView.setOnClickListener(null);
    ibShutdownView = null;
    oilyButtonView.setOnClickListener(null);
    oilyButtonView = null;
    neutralButtonView.setOnClickListener(null);
    neutralButtonView = null;
    dryButtonView.setOnClickListener(null);
    dryButtonView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    usingHelpBackView.setOnClickListener(null);
    usingHelpBackView = null;
    disconnectedBackView.setOnClickListener(null);
    disconnectedBackView = null;
    rfUsingHelpView.setOnClickListener(null);
    rfUsingHelpView = null;
    blackheadBackView.setOnClickListener(null);
    blackheadBackView = null;
    startTipView.setOnClickListener(null);
    startTipView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
