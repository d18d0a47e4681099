/*
 * Attaches the four views of one report item row to a HolderType and detaches them again. The
 * constructor finds each id in the row view and fails with a message naming the field if a view is
 * missing or of the wrong type. unbind nulls the four fields and the target.
 */
package com.telnolix.smallappliances.function.facetest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class TestReportItemAdapter$HolderType_ViewBinding implements Unbinder {
  private TestReportItemAdapter.HolderType target;

  @UiThread
  public TestReportItemAdapter$HolderType_ViewBinding(TestReportItemAdapter.HolderType target, View source) {
    this.target = target;

    target.ivSkinType = Utils.findRequiredViewAsType(source, R.id.iv_skin_type, "field 'ivSkinType'", ImageView.class);
    target.tvSkinType = Utils.findRequiredViewAsType(source, R.id.tv_skin_type, "field 'tvSkinType'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tvProposal = Utils.findRequiredViewAsType(source, R.id.tv_proposal, "field 'tvProposal'", TextView.class);
  }

  @Override
  public void unbind() {
    TestReportItemAdapter.HolderType target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSkinType = null;
    target.tvSkinType = null;
    target.iv_status = null;
    target.tvProposal = null;
  }
}
