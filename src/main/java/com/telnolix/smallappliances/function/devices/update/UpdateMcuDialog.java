/*
 * Asks the user whether to upgrade the device's firmware. One dialog at a time lives in the static
 * instance: showDialog builds and shows it only when none exists, and dismiss clears it so the
 * next offer builds a new one. Choosing OK calls the static OnUpdateMcuListener before closing,
 * while cancel just closes.
 */
package com.telnolix.smallappliances.function.devices.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;

public class UpdateMcuDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Sizes the window to the full display, which requires context to be an Activity, since any
     * other Context fails the cast. showDialog does not resize its window this way.
     */
    public static UpdateMcuDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateMcuDialog.class) {
                if (instance == null) {
                    instance = new UpdateMcuDialog(context);
                    Activity activity = (Activity) context;
                    WindowManager m = activity.getWindowManager();
                    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                    WindowManager.LayoutParams p = instance.getWindow().getAttributes();  //获取对话框当前的参数值
                    p.height = d.getHeight();   //高度设置为屏幕
                    p.width = d.getWidth();    //宽度设置为屏幕
                    instance.getWindow().setAttributes(p);
                }
            }
        }
        return instance;
    }

    private static UpdateMcuDialog instance;
    private TextView tv_update_ok, tv_update_cancel;

    public UpdateMcuDialog(Context context) {
        super(context, R.style.updateMcuDialog);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_update_mcu, null));
        tv_update_ok = findViewById(R.id.tv_update_ok);
        tv_update_cancel = findViewById(R.id.tv_update_cancel);
        tv_update_ok.setOnClickListener(this);
        tv_update_cancel.setOnClickListener(this);
    }


    /**
     * The response is not used here. If a dialog already exists the call does nothing, so a second
     * offer made while one is open is dropped.
     */
    public static void showDialog(Context context, DeviceVersionResponse response) {
        if (instance == null) {
            instance = new UpdateMcuDialog(context);
            instance.setCanceledOnTouchOutside(true);
            instance.show();
        }
    }



    @Override
    public void dismiss() {
        context = null;
        instance = null;
        super.dismiss();
    }

    /**
     * Also drops the listener, so OK on a later dialog calls nothing until setOnUpdateListener is
     * called again.
     */
    public static void myDismiss() {
        if (instance != null) {
            if (instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        }
        if (mListener != null) {
            mListener = null;
        }
    }


    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, while the dialog is still showing.
        if (v.getId() == tv_update_ok.getId()) {
            if (mListener != null) {
                mListener.updateMcu();
            }
            dismiss();
        } else if (v.getId() == tv_update_cancel.getId()) {
            dismiss();
        }

    }


    /**
     * Static, so it outlives the dialog and is shared by every instance; UpdateMcuUtil sets it
     * just before each offer.
     */
    private static OnUpdateMcuListener mListener;

    public static void setOnUpdateListener(OnUpdateMcuListener mListener) {
        UpdateMcuDialog.mListener = mListener;
    }

    public interface OnUpdateMcuListener {
        void updateMcu();
    }
}
