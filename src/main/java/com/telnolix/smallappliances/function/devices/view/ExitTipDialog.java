/*
 * Shows an exit dialog with ok and cancel that reports confirmation to a static OnExitListener,
 * together with an integer type fixed at construction. showDialog keeps at most one instance in a
 * static field and ignores calls while one exists, and dismiss clears that field so the next call
 * builds anew. myDismiss closes the instance and also drops the listener, so setOnExitListener
 * must be called again before another confirmation can be reported.
 */
package com.telnolix.smallappliances.function.devices.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnolix.smallappliances.R;

public class ExitTipDialog extends Dialog implements View.OnClickListener {

    private TextView tv_exit_ok, tv_exit_cancel, tvContent;

    private ConstraintLayout clDialog;

    private static OnExitListener mListener;

    private static ExitTipDialog instance = null;

    /**
     * Stays -1 when the one-argument constructor is used, and that value is what exit then
     * receives.
     */
    private int type = -1;

    private Context context;

    public ExitTipDialog(Context context) {
        super(context, R.style.updateMcuDialog);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_exit, null));
        tvContent = findViewById(R.id.tv_content);
        tv_exit_ok = findViewById(R.id.tv_exit_ok);
        tv_exit_cancel = findViewById(R.id.tv_exit_cancel);
        clDialog = findViewById(R.id.cl_dialog);
        tv_exit_ok.setOnClickListener(this);
        clDialog.setOnClickListener(this);
        tv_exit_cancel.setOnClickListener(this);
    }

    public ExitTipDialog(Context context, int type) {
        super(context, R.style.updateMcuDialog);
        this.type = type;
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_exit, null));
        tvContent = findViewById(R.id.tv_content);
        tv_exit_ok = findViewById(R.id.tv_exit_ok);
        tv_exit_cancel = findViewById(R.id.tv_exit_cancel);
        clDialog = findViewById(R.id.cl_dialog);
        tv_exit_ok.setOnClickListener(this);
        clDialog.setOnClickListener(this);
        tv_exit_cancel.setOnClickListener(this);
    }

    /**
     * Builds only when no instance exists, so a second call while one is open is ignored and the
     * first type stays.
     */
    public static void showDialog(Context context, int type) {
        if (instance == null) {
            instance = new ExitTipDialog(context, type);
            instance.setCanceledOnTouchOutside(true);
            instance.show();
        }
    }

    /**
     * Works only on an instance built through a constructor, since showDialog does not return the
     * one it creates.
     */
    public void setTextRemind(String type) {
        tvContent.setText(type);
    }

    @Override
    public void dismiss() {
        context = null;
        instance = null;
        super.dismiss();
    }

    /**
     * 销毁Dialog方法
     */
    public static void myDismiss() {
        if (instance != null) {
            if (instance.isShowing()) {
                instance.dismiss();
            }
            // Cleared here too because dismiss, which normally clears it, runs only when the
            // dialog is showing.
            instance = null;
        }

        if (mListener != null) {
            mListener = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ok button notifies the listener, passing type; cancel and a tap on the
        // cl_dialog layout just close.
        if (view.getId() == tv_exit_ok.getId()) {
            if (mListener != null) {
                mListener.exit(type);
            }
            dismiss();
        } else if (view.getId() == tv_exit_cancel.getId() || view.getId() == R.id.cl_dialog) {
            dismiss();
        }

    }

    public static void setOnExitListener(OnExitListener l) {
        mListener = l;
    }

    public interface OnExitListener {
        void exit(int type);
    }
}
