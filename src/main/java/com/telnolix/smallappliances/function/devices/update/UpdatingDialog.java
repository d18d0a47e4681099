/*
 * Shows the update-in-progress dialog while the firmware downloads and transfers. showDialog
 * creates and shows one only when isShow is true and no dialog is stored. dismiss and myDismiss
 * clear the static reference, so the next call shows a new dialog. UpdateMcuUtil shows it when an
 * upgrade is accepted and closes it when the result arrives.
 */
package com.telnolix.smallappliances.function.devices.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.telnolix.smallappliances.R;

public class UpdatingDialog extends Dialog {


    public static UpdatingDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdatingDialog.class) {
                if (instance == null) {
                    instance = new UpdatingDialog(context);
                }
            }
        }
        return instance;
    }

    private static UpdatingDialog instance;

    public UpdatingDialog(Context context) {
        super(context, R.style.updatingDialog);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_updating, null));
    }


    public static void showDialog(Context context, boolean isShow) {
        if (isShow) {

            if (instance == null) {
                instance = new UpdatingDialog(context);
                instance.setCanceledOnTouchOutside(true);
                instance.show();
            }

        }
    }

    @Override
    public void dismiss() {
        instance = null;
        super.dismiss();
    }

    public static void myDismiss(){

        if(instance!=null){
            if (instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        }
    }
}
