/*
 * Connects PopupWindowRight's annotated fields and click handler to views inside its inflated
 * layout. ButterKnife.bind(target, source) creates this binding, and the constructor looks up each
 * id under source, casts the view to the field's type and assigns it. The btn_again and video_iv
 * views also get click listeners that forward to onViewClicked. unbind reverses all of this and
 * may run only once.
 */
package com.telnolix.smallappliances.function.devices.potentRF;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PopupWindowRight_ViewBinding implements Unbinder {
  private PopupWindowRight target;

  /**
   * Kept so that unbind can detach the click listeners installed here.
   */
  private View btnAgainView;
  private View videoIvView;

  public PopupWindowRight_ViewBinding(final PopupWindowRight target, View source) {
    this.target = target;

    // The required lookups throw, quoting the field description, when an id is absent or has
    // another view type, so the layout and the field declarations must match.
    target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    btnAgainView = view;
    // The debouncing listener drops rapid repeat clicks, then calls onViewClicked, which branches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvSecret = Utils.findRequiredViewAsType(source, R.id.rv_secret, "field 'rvSecret'", RecyclerView.class);
    target.refreshSecret = Utils.findRequiredViewAsType(source, R.id.refresh_secret, "field 'refreshSecret'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.video_iv, "field 'videoIV' and method 'onViewClicked'");
    target.videoIV = Utils.castView(view, R.id.video_iv, "field 'videoIV'", ImageView.class);
    videoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PopupWindowRight target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytNoData = null;
    target.tvNoData = null;
    target.btnAgain = null;
    target.rvSecret = null;
    target.refreshSecret = null;
    target.videoIV = null;

    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    videoIvView.setOnClickListener(null);
    videoIvView = null;
  }
}
