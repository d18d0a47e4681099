/*
 * Connects AddDeviceActivity's view fields and click handling to the inflated layout, and later
 * undoes that. The two-argument constructor looks up each view by id under source and stores it in
 * the activity's fields. It also wires three clickable views to the activity's onViewClick. It
 * keeps those three views in its own fields so that unbind, which may run only once, can remove
 * their listeners after clearing the activity's fields.
 */
package com.telnolix.smallappliances.function.devices.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.view.DjmXListView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Held only so unbind can detach the click listeners; ibSetNameBackView has no matching field on
   * the activity.
   */
  private View ibTitleBackView;
  private View ibSetNameBackView;
  private View btnSetNameOkView;

  /**
   * Uses the window's decor view as the search root, so the required lookups succeed only after
   * the activity's content view has been set.
   */
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has a different type; the
    // quoted text names the field for that error.
    target.lvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lvDevices'", DjmXListView.class);
    view = Utils.findRequiredView(source, R.id.ib_title_back, "field 'ib_title_back' and method 'onViewClick'");
    target.ib_title_back = Utils.castView(view, R.id.ib_title_back, "field 'ib_title_back'", ImageButton.class);
    ibTitleBackView = view;
    // All three listeners call the same onViewClick, which must tell the views apart by the
    // clicked view; the debouncing base class ignores taps that arrive before an earlier tap has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_activity_add_scan = Utils.findRequiredViewAsType(source, R.id.iv_activity_add_scan, "field 'iv_activity_add_scan'", ImageView.class);
    target.lay_activity_add_scan = Utils.findRequiredViewAsType(source, R.id.lay_activity_add_scan, "field 'lay_activity_add_scan'", RelativeLayout.class);
    target.tv_activity_device_tip = Utils.findRequiredViewAsType(source, R.id.tv_activity_device_tip, "field 'tv_activity_device_tip'", TextView.class);
    target.lay_add_scan_device = Utils.findRequiredViewAsType(source, R.id.lay_add_scan_device, "field 'lay_add_scan_device'", LinearLayout.class);
    target.lay_add_device = Utils.findRequiredViewAsType(source, R.id.lay_add_device, "field 'lay_add_device'", LinearLayout.class);
    target.lay_add_set_name = Utils.findRequiredViewAsType(source, R.id.lay_add_set_name, "field 'lay_add_set_name'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_set_name_ok, "field 'btn_set_name_ok' and method 'onViewClick'");
    target.btn_set_name_ok = Utils.castView(view, R.id.btn_set_name_ok, "field 'btn_set_name_ok'", Button.class);
    btnSetNameOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.edit_add_device_name = Utils.findRequiredViewAsType(source, R.id.edit_add_device_name, "field 'edit_add_device_name'", EditText.class);
    target.tv_return_tip = Utils.findRequiredViewAsType(source, R.id.tv_return_tip, "field 'tv_return_tip'", TextView.class);
    target.iv_add_set_name_icon = Utils.findRequiredViewAsType(source, R.id.iv_add_set_name_icon, "field 'iv_add_set_name_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // This view is only listened to and not stored on the activity, so the lookup text names just
    // the method.
    view = Utils.findRequiredView(source, R.id.ib_set_name_back, "method 'onViewClick'");
    ibSetNameBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDevices = null;
    target.ib_title_back = null;
    target.iv_activity_add_scan = null;
    target.lay_activity_add_scan = null;
    target.tv_activity_device_tip = null;
    target.lay_add_scan_device = null;
    target.lay_add_device = null;
    target.lay_add_set_name = null;
    target.btn_set_name_ok = null;
    target.edit_add_device_name = null;
    target.tv_return_tip = null;
    target.iv_add_set_name_icon = null;
    target.tv_title = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    ibTitleBackView.setOnClickListener(null);
    ibTitleBackView = null;
    btnSetNameOkView.setOnClickListener(null);
    btnSetNameOkView = null;
    ibSetNameBackView.setOnClickListener(null);
    ibSetNameBackView = null;
  }
}
