/*
 * Binds SkinChangeActivity's views and click handlers. The constructor looks up the four view
 * fields and three clickable views by id in the source view, which by default is the window's
 * decor view, and routes each click to target.onViewClicked. The clickable views are kept in the
 * three view fields so unbind can detach their listeners. unbind clears the target's fields and
 * can run once; a second call throws IllegalStateException.
 */
package com.telnolix.smallappliances.function.user.skinchange;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.SkinChangeRecyclerView;

public class SkinChangeActivity_ViewBinding implements Unbinder {
    private SkinChangeActivity target;

    private View view7f09019f;
    private View view7f0901ba;
    private View view7f090398;

    public SkinChangeActivity_ViewBinding(SkinChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SkinChangeActivity_ViewBinding(final SkinChangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when an id is missing or has the wrong type, and the string
        // names the field in that error message.
        target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
        target.rvSkinChange = Utils.findRequiredViewAsType(source, R.id.rv_skin_change, "field 'rvSkinChange'", SkinChangeRecyclerView.class);
        target.lytQuestion = Utils.findRequiredViewAsType(source, R.id.lyt_question, "field 'lytQuestion'", LinearLayout.class);
        target.lytNoData = Utils.findRequiredViewAsType(source, R.id.lyt_no_data, "field 'lytNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f09019f = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
        view7f0901ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_know, "method 'onViewClicked'");
        view7f090398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SkinChangeActivity target = this.target;
        // target is nulled right after this check, which is what makes a repeated unbind throw
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTop = null;
        target.rvSkinChange = null;
        target.lytQuestion = null;
        target.lytNoData = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
        view7f0901ba.setOnClickListener(null);
        view7f0901ba = null;
        view7f090398.setOnClickListener(null);
        view7f090398 = null;
    }
}
