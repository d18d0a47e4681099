/*
 * Connects a PopupWindowRight2 to its inflated layout. It finds each required view by id, stores
 * it in the popup's package-visible fields, and routes clicks on the retry button and the video
 * image to onViewClicked through debouncing listeners. unbind undoes this by clearing the fields
 * and removing the listeners, and a second call fails.
 */
package com.telnolix.smallappliances.function.devices.rf;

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

public class PopupWindowRight2_ViewBinding implements Unbinder {
    private PopupWindowRight2 target;

    private View btnAgainView;
    private View videoIVView;

    public PopupWindowRight2_ViewBinding(final PopupWindowRight2 target, View source) {
        this.target = target;

        // The "required" lookups throw if an id is missing from the layout or has the wrong view
        // type, and the message names the field.
        target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
        target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
        btnAgainView = view;
        // Both clickable views share one handler, and onViewClicked tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvSecret = Utils.findRequiredViewAsType(source, R.id.rv_secret, "field 'rvSecret'", RecyclerView.class);
        target.refreshSecret = Utils.findRequiredViewAsType(source, R.id.refresh_secret, "field 'refreshSecret'", TwinklingRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.video_iv, "field 'videoIV' and method 'onViewClicked'");
        target.videoIV = Utils.castView(view, R.id.video_iv, "field 'videoIV'", ImageView.class);
        videoIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PopupWindowRight2 target = this.target;
        // A second unbind throws instead of doing nothing, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytNoData = null;
        target.tvNoData = null;
        target.btnAgain = null;
        target.rvSecret = null;
        target.refreshSecret = null;
        target.videoIV = null;

        // The listeners are removed as well, so their anonymous classes stop holding a reference
        // to the popup.
        btnAgainView.setOnClickListener(null);
        btnAgainView = null;
        videoIVView.setOnClickListener(null);
        videoIVView = null;
    }
}
