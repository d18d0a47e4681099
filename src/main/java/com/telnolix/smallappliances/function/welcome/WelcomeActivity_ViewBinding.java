/*
 * Binds WelcomeActivity's four view fields to their layout ids and routes clicks on tv_jump to
 * onViewClicked through a listener that filters rapid repeat clicks. The one-argument constructor
 * searches the activity's decor view. unbind clears the fields and the click listener; a second
 * call throws because target is already null.
 */
package com.telnolix.smallappliances.function.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.WelcomeVideoPlay;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view7f090397;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.videoWelcome = Utils.findRequiredViewAsType(source, R.id.video_welcome, "field 'videoWelcome'", WelcomeVideoPlay.class);
    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
    // The description names both the field and the method, so a missing view is reported with
    // both.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    // Kept so that unbind can remove the click listener from this same view after the target's
    // fields are cleared.
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoWelcome = null;
    target.ivWelcome = null;
    target.tvJump = null;
    target.layout = null;

    view7f090397.setOnClickListener(null);
    view7f090397 = null;
  }
}
