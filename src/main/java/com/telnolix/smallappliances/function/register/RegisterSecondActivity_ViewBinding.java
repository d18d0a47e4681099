/*
 * Connects the annotated fields and click handler of RegisterSecondActivity to its layout. The
 * constructor looks up each view by id and casts it to the field's type. For the four clickable
 * views it installs a DebouncingOnClickListener that calls the activity's onViewClicked. Those
 * four views are also kept in this object's own fields, so unbind can detach their listeners after
 * clearing the activity's references.
 */
package com.telnolix.smallappliances.function.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;

public class RegisterSecondActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private RegisterSecondActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those before it removes these
     * listeners.
     */
    private View viewRegisterBack;
    private View viewRegisterBoyLl;
    private View viewRegisterGirLl;
    private View viewRegisterNext;

    public RegisterSecondActivity_ViewBinding(RegisterSecondActivity target) {
        // Uses the window's decor view as the search root, so an id anywhere in the activity's
        // content is found.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterSecondActivity_ViewBinding(final RegisterSecondActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method that need this view, for use in
        // the failure message if the view is absent.
        view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onViewClicked'");
        target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", ImageView.class);
        viewRegisterBack = view;
        // The debouncing listener ignores further clicks until the current one has been processed,
        // which keeps a quick double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step and get no listener.
        target.registerBoyNameZh = Utils.findRequiredViewAsType(source, R.id.register_boy_name_zh, "field 'registerBoyNameZh'", TextView.class);
        target.registerBoyNameEn = Utils.findRequiredViewAsType(source, R.id.register_boy_name_en, "field 'registerBoyNameEn'", TextView.class);
        target.registerBoyImg = Utils.findRequiredViewAsType(source, R.id.register_boy_img, "field 'registerBoyImg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.register_boy_ll, "field 'registerBoyLl' and method 'onViewClicked'");
        target.registerBoyLl = Utils.castView(view, R.id.register_boy_ll, "field 'registerBoyLl'", RelativeLayout.class);
        viewRegisterBoyLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerGirlNameZh = Utils.findRequiredViewAsType(source, R.id.register_girl_name_zh, "field 'registerGirlNameZh'", TextView.class);
        target.registerGirlNameEn = Utils.findRequiredViewAsType(source, R.id.register_girl_name_en, "field 'registerGirlNameEn'", TextView.class);
        target.registerGirlImg = Utils.findRequiredViewAsType(source, R.id.register_girl_img, "field 'registerGirlImg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.register_gir_ll, "field 'registerGirLl' and method 'onViewClicked'");
        target.registerGirLl = Utils.castView(view, R.id.register_gir_ll, "field 'registerGirLl'", RelativeLayout.class);
        viewRegisterGirLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_next, "field 'registerNext' and method 'onViewClicked'");
        target.registerNext = Utils.castView(view, R.id.register_next, "field 'registerNext'", Button.class);
        viewRegisterNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSecondActivity target = this.target;
        // A second call to unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerBack = null;
        target.registerBoyNameZh = null;
        target.registerBoyNameEn = null;
        target.registerBoyImg = null;
        target.registerBoyLl = null;
        target.registerGirlNameZh = null;
        target.registerGirlNameEn = null;
        target.registerGirlImg = null;
        target.registerGirLl = null;
        target.registerNext = null;

        // Listeners are removed before the references are dropped, because each listener holds the
        // activity as its target.
        viewRegisterBack.setOnClickListener(null);
        viewRegisterBack = null;
        viewRegisterBoyLl.setOnClickListener(null);
        viewRegisterBoyLl = null;
        viewRegisterGirLl.setOnClickListener(null);
        viewRegisterGirLl = null;
        viewRegisterNext.setOnClickListener(null);
        viewRegisterNext = null;
    }
}
