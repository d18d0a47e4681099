/*
 * Binds LikeArticleActivity's views and its back-button click. The constructor finds each required
 * view by id under a root view and assigns it to the activity's fields, then wires iv_back to both
 * onViewClicked overloads. unbind reverses this.
 */
package com.telnolix.smallappliances.function.user.like;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LikeArticleActivity_ViewBinding implements Unbinder {
    private LikeArticleActivity target;

    private View ivBackView;

    public LikeArticleActivity_ViewBinding(LikeArticleActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LikeArticleActivity_ViewBinding(final LikeArticleActivity target, View source) {
        this.target = target;

        target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
        target.refreshLike = Utils.findRequiredViewAsType(source, R.id.refresh_like, "field 'refreshLike'", TwinklingRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btnAgain'", Button.class);
        target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
        ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Each click calls the View-taking
        // overload first, which finishes the activity, and then the no-argument one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LikeArticleActivity target = this.target;
        // target is cleared first, so a second unbind throws. After that, the view fields and the
        // click listener are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLike = null;
        target.refreshLike = null;
        target.tvNoData = null;
        target.btnAgain = null;
        target.lytNoData = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
