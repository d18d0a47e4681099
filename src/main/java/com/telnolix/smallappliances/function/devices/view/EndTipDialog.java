/*
 * Shows a two-button tip dialog as one static instance and reports clicks to a static
 * OnEndListener. getInstance builds it sized to the full display but leaves showing to the caller,
 * while showDialog builds and shows it without resizing; neither builds anything while an instance
 * exists. The overridden dismiss clears the instance so the next request builds a fresh dialog.
 * The listener is kept apart from the instance and stays set after dismissal until close clears it
 * or setOnEndListener replaces it.
 */
package com.telnolix.smallappliances.function.devices.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnolix.smallappliances.R;

public class EndTipDialog extends Dialog implements View.OnClickListener {

    private TextView tv_end_ok;

    /**
     * Static, so one listener serves every instance and outlives each dialog.
     */
    private static OnEndListener mListener;

    private static EndTipDialog instance = null;

    private Context context;

    private TextView btn_scan;

    public static EndTipDialog getInstance(Context context) {

        if (instance == null) {
            synchronized (EndTipDialog.class) {
                if (instance == null) {
                    instance = new EndTipDialog(context);
                    // The context must be an Activity, or this cast throws ClassCastException
                    // after the instance has already been stored.
                    Activity activity=(Activity)context;
                    //重置Dialog的宽度和高度
                    WindowManager windowManager = activity.getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    //重置Dialog的宽度和高度
                    WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
                    //设置高度
                    lp.height = display.getHeight();
                    //设置宽度
                    lp.width = display.getWidth();
                    instance.getWindow().setAttributes(lp);
                }
            }
        }
        return instance;
    }

    public EndTipDialog(Context context) {
        super(context, R.style.updateMcuDialog);
        this.context = context;

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_end, null));
        tv_end_ok = findViewById(R.id.tv_end_ok);
        btn_scan = findViewById(R.id.btn_scan);
        tv_end_ok.setOnClickListener(this);
        btn_scan.setOnClickListener(this);
    }

    /**
     * Unlike getInstance, this also shows the dialog and lets outside taps cancel it, but it keeps
     * the theme's default size.
     */
    public static void showDialog(Context context) {
        if (instance == null) {
            instance = new EndTipDialog(context);
            instance.setCanceledOnTouchOutside(true);
            instance.show();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the static instance here lets the next getInstance or showDialog call build a
        // new dialog, whichever path closed this one, since Dialog.cancel also goes through
        // dismiss.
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
            instance = null;
        }
    }

    public static void close() {
        if (mListener != null) {
            mListener = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Ok reports end and then closes; scan reports endScan and leaves the dialog open, so the
        // listener decides what follows.
        if (view.getId() == tv_end_ok.getId()) {
            if (mListener != null) {
                mListener.end();
            }
            dismiss();
        } else if (view.getId() == btn_scan.getId()) {
            if (mListener != null) {
                mListener.endScan();
            }
            //这里不要调用dismiss了
        }

    }

    public static void setOnEndListener(OnEndListener l) {
        mListener = l;
    }

    public interface OnEndListener {
        void end();
        void endScan();
    }
}
