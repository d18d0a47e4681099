/*
 * Connects PlayVideoActivity's vpSecret field to the view with id vp_secret, and clears that field
 * again in unbind. The search starts at the activity's decor view unless a source view is passed
 * in.
 */
package com.telnolix.smallappliances.function.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.MyVideoPlay;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.vpSecret = Utils.findRequiredViewAsType(source, R.id.vp_secret, "field 'vpSecret'", MyVideoPlay.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSecret = null;
  }
}
