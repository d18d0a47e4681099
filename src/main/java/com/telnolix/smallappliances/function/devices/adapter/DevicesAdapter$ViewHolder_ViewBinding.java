/*
 * Wires a device-list row's views into its DevicesAdapter.ViewHolder by resource id when the
 * holder is built, and nulls those references again on unbind. The constructor fills all four
 * fields before the holder is used to render a row.
 */
package com.telnolix.smallappliances.function.devices.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class DevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicesAdapter.ViewHolder target;

  public DevicesAdapter$ViewHolder_ViewBinding(DevicesAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the row or the view is
    // not of the given class; the quoted field name appears in that error.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.item_tv_device_name, "field 'deviceName'", TextView.class);
    target.deviceIdTV = Utils.findRequiredViewAsType(source, R.id.device_id_tv, "field 'deviceIdTV'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_tv_device_status, "field 'status'", TextView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.item_iv_load, "field 'load'", ImageView.class);
  }

  @Override
  public void unbind() {
    DevicesAdapter.ViewHolder target = this.target;
    // Unbind may run only once per binding; a second call throws, because the target was already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.deviceIdTV = null;
    target.status = null;
    target.load = null;
  }
}
