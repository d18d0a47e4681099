/*
 * Binds the view fields of CustomizedFragment to views found by id in the inflated layout, and
 * clears them on unbind. The constructor does every lookup at once. unbind can succeed only once,
 * because it drops its target before nulling each field.
 */
package com.telnolix.smallappliances.function.facetest;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class CustomizedFragment_ViewBinding implements Unbinder {
  private CustomizedFragment target;

  public CustomizedFragment_ViewBinding(CustomizedFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's name so that a missing or mismatched view is reported against
    // that field.
    target.topRV = Utils.findRequiredViewAsType(source, R.id.top_rv, "field 'topRV'", RecyclerView.class);
    target.faceRV = Utils.findRequiredViewAsType(source, R.id.face_rv, "field 'faceRV'", RecyclerView.class);
    target.deviceRV = Utils.findRequiredViewAsType(source, R.id.device_rv, "field 'deviceRV'", RecyclerView.class);
    target.essenceRV = Utils.findRequiredViewAsType(source, R.id.essence_rv, "field 'essenceRV'", RecyclerView.class);
    target.proposalTV = Utils.findRequiredViewAsType(source, R.id.proposal_tv, "field 'proposalTV'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.deviceTV = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'deviceTV'", TextView.class);
    target.essenceTV = Utils.findRequiredViewAsType(source, R.id.essence_tv, "field 'essenceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomizedFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.topRV = null;
    target.faceRV = null;
    target.deviceRV = null;
    target.essenceRV = null;
    target.proposalTV = null;
    target.relativeLayout = null;
    target.deviceTV = null;
    target.essenceTV = null;
  }
}
