/*
 * Finds the buy button in a FindPageFragment's layout and sends its clicks to onViewClick. unbind
 * removes that listener and can run only once.
 */
package com.telnolix.smallappliances.function.main.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class FindPageFragment_ViewBinding implements Unbinder {
  private FindPageFragment target;

  private View view7f0900a6;

  @UiThread
  public FindPageFragment_ViewBinding(final FindPageFragment target, View source) {
    this.target = target;

    View view;
    // The button is kept only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClick'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, clicks no longer reach the fragment.
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
  }
}
