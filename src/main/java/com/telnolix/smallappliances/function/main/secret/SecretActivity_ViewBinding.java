/*
 * Connects SecretActivity's annotated fields to views under a root view and routes taps on the
 * retry, back and cancel views to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root. Each click listener is a DebouncingOnClickListener. unbind nulls the
 * activity's fields, removes the three listeners, and throws IllegalStateException on a second
 * call because target is already cleared.
 */
package com.telnolix.smallappliances.function.main.secret;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View btnAgainView;

  private View backIvView;

  private View cancelTvView;

  public SecretActivity_ViewBinding(SecretActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretActivity_ViewBinding(final SecretActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type stops binding with an
    // exception naming the field.
    target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // btn_again is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchET'", EditText.class);
    target.keyWordRV = Utils.findRequiredViewAsType(source, R.id.key_word_rl, "field 'keyWordRV'", RecyclerView.class);
    target.keyWordTV = Utils.findRequiredViewAsType(source, R.id.key_word_tv, "field 'keyWordTV'", TextView.class);
    // back_iv and cancel_tv only receive click handlers; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecretActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytNoData = null;
    target.tvNoData = null;
    target.btnAgain = null;
    target.searchET = null;
    target.keyWordRV = null;
    target.keyWordTV = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
