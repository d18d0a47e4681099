/*
 * Wires the view with id iv_back inside a WebActivity to call its onViewClicked method, and undoes
 * that wiring on unbind. After unbind the instance cannot be reused, since a second unbind throws.
 */
package com.telnolix.smallappliances.function;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View ivBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
