/*
 * Binds the four views of a DarkSpotsAdapter.ViewHolder by id from its item layout and clears them
 * again on unbind.
 */
package com.telnolix.smallappliances.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class DarkSpotsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DarkSpotsAdapter.ViewHolder target;

  public DarkSpotsAdapter$ViewHolder_ViewBinding(DarkSpotsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.analyzeReportPoresTV = Utils.findRequiredViewAsType(source, R.id.analyze_report_pores_tv, "field 'analyzeReportPoresTV'", TextView.class);
    target.analyzeReportPoresIV = Utils.findRequiredViewAsType(source, R.id.analyze_report_pores_iv, "field 'analyzeReportPoresIV'", ImageView.class);
    target.reportSmileIV = Utils.findRequiredViewAsType(source, R.id.report_smile_iv, "field 'reportSmileIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    DarkSpotsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.analyzeReportPoresTV = null;
    target.analyzeReportPoresIV = null;
    target.reportSmileIV = null;
  }
}
