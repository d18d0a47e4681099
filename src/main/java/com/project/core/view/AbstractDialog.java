/*
 * Base dialog without a title that takes its content from initContentView the first time it is
 * shown, stretched to the screen when isFullScreen says so.
 */
package com.project.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog whose content view comes from its subclass, full screen if it asks.
 */
public abstract class AbstractDialog extends Dialog {
    protected Context mContext;

    public AbstractDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract boolean isFullScreen();

    public abstract View initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initContentView());
        if (isFullScreen() && getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
