/*
 * Shows a firmware-update failure message as a dialog held in static fields. showDialog first
 * closes whichever dialog it last showed, then builds and shows a new one. dismiss clears both
 * static references and the context, so the next call starts fresh. getInstance keeps its own
 * separate instance, which showDialog does not use.
 */
package com.telnolix.smallappliances.function.devices.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnolix.smallappliances.R;

public class UpdateFailDialog extends Dialog implements View.OnClickListener {


    private Context context;
    int action=0;
    public static UpdateFailDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateFailDialog.class) {
                if (instance == null) {
                    instance = new UpdateFailDialog(context);
                }
            }
        }
        return instance;
    }

    private static UpdateFailDialog instance;
    private TextView tv_cancel,tv_ok,tv_content;

    public UpdateFailDialog(Context context) {
        super(context, R.style.updatingDialog);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_update_fail, null));
        tv_content=findViewById(R.id.tv_content);
    }

    public void setContent(String str){
        tv_content.setText(str);
    }


    /**
     * Nothing happens when isShow is false. Calling it twice in a row replaces the first dialog
     * with a new one, because myDismiss runs before the null check.
     */
    public static void showDialog(Context context,boolean isShow) {
        if (isShow) {
            myDismiss();
            if(netDialog == null){
                netDialog = new UpdateFailDialog(context);
                netDialog.setCanceledOnTouchOutside(true);
                netDialog.show();
            }

        }
    }

    /**
     * Drops the reference without dismissing, so a dialog still on screen stays up.
     */
    public static  void clearDialog(){
        netDialog=null;
    }


    /**
     * myDismiss also reaches this through netDialog.dismiss(), so the static fields are already
     * null when myDismiss sets netDialog again.
     */
    @Override
    public void dismiss() {
        netDialog = null;
        context = null;
        instance = null;
        super.dismiss();
    }


    public static UpdateFailDialog netDialog = null;


    public static void myDismiss(){
        if(netDialog!=null){
            if (netDialog.isShowing()) {
                netDialog.dismiss();
            }
            netDialog = null;
        }
    }


    @Override
    public void onClick(View v) {

    }

    private static OnUpdateListener mListener;

    public static void setOnUpdateListener(OnUpdateListener mListener) {
        UpdateFailDialog.mListener = mListener;
    }

    public interface OnUpdateListener {
        void notifyUpdate(int action);
    }
}
