/*
 * Fills PreviewImageActivity's pager and indicator fields from the view tree by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view;
 * findRequiredViewAsType fails when a view is missing or of the wrong type.
 */
package com.telnolix.smallappliances.function.user;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.PreviewImageIndicator;

public class PreviewImageActivity_ViewBinding implements Unbinder {
  private PreviewImageActivity target;

  public PreviewImageActivity_ViewBinding(PreviewImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewImageActivity_ViewBinding(PreviewImageActivity target, View source) {
    this.target = target;

    target.vpPvImage = Utils.findRequiredViewAsType(source, R.id.vp_pv_image, "field 'vpPvImage'", ViewPager.class);
    target.piiPoint = Utils.findRequiredViewAsType(source, R.id.pii_point, "field 'piiPoint'", PreviewImageIndicator.class);
  }

  @Override
  public void unbind() {
    PreviewImageActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPvImage = null;
    target.piiPoint = null;
  }
}
