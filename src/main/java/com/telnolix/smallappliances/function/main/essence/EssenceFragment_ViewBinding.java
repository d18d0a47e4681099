/*
 * Binds the fragment's no-data text, retry button and no-data layout from the inflated view
 * through Butter Knife. Retry clicks go through a debouncing listener to onViewClicked. unbind
 * releases the references and the listener.
 */
package com.telnolix.smallappliances.function.main.essence;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class EssenceFragment_ViewBinding implements Unbinder {
  private EssenceFragment target;

  private View view7f0900a1;

  @UiThread
  public EssenceFragment_ViewBinding(final EssenceFragment target, View source) {
    this.target = target;

    View view;
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The required lookup throws if the layout has no btn_again, and the same view serves both the
    // field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    view7f0900a1 = view;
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
    EssenceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.btnAgain = null;
    target.lytNoData = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbind.
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
