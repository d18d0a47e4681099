/*
 * Connects FindFragment's annotated fields to views found in the inflated layout and sends clicks
 * on the retry button to onViewClicked. unbind undoes both: it nulls the fields and removes the
 * click listener. A binding can be unbound only once.
 */
package com.telnolix.smallappliances.function.main.find;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View view7f0900a1;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.vpFind = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vpFind'", ViewPager.class);
    target.lytFindSpot = Utils.findRequiredViewAsType(source, R.id.lyt_find_spot, "field 'lytFindSpot'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The retry button is looked up once and kept, both to fill btnAgain and so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    view7f0900a1 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFind = null;
    target.lytFindSpot = null;
    target.tvNoData = null;
    target.btnAgain = null;
    target.lytNoData = null;

    // Removing the listener stops later clicks from reaching the fragment whose fields are now
    // null.
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
