/*
 * Wires DeviceActivity to its layout: the constructor finds the list and empty-state views in the
 * given root and stores them in the activity's fields. It also hooks both clickable icons to
 * onViewClicked through debouncing listeners that drop rapid repeat clicks. unbind reverses all of
 * this and may run only once.
 */
package com.telnolix.smallappliances.function.user;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  private View backView;
  private View addDeviceView;

  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.clDevice = Utils.findRequiredViewAsType(source, R.id.cl_device, "field 'clDevice'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_device, "method 'onViewClicked'");
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.clDevice = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
