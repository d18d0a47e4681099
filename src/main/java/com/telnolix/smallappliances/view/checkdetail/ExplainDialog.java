/*
 * Shows a full-window explanation dialog whose only action, the btn_know button, dismisses it. The
 * one-argument constructor applies the BottomFullDialog theme, inflates the layout, tints the
 * status bar and wires the button; the other constructors do none of this.
 */
package com.telnolix.smallappliances.view.checkdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.telnolix.smallappliances.R;

public class ExplainDialog extends Dialog {
    private Context mContext;

    public ExplainDialog(Context context) {
        this(context, R.style.BottomFullDialog);
        // The layout must be set before initView, because findViewById looks up the button inside
        // it.
        setContentView(View.inflate(context, R.layout.dailog_score_explain, null));
        mContext = context;
        getWindow().setStatusBarColor(mContext.getResources().getColor(R.color.dialog_explain_bg));
        initView();
    }

    public ExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExplainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
