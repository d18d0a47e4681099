/*
 * Confirms a finished firmware update with a dialog that closes itself. Building the dialog also
 * creates a six-second CountDown kept in a static field. showDialog shows a dialog only if none
 * exists and starts that countdown, whose ticks write the remaining seconds into the OK button.
 * The countdown's finish calls myDismiss, just as a tap on the button does, and myDismiss cancels
 * and drops the countdown before closing the dialog.
 */
package com.telnolix.smallappliances.function.devices.update;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telnolix.smallappliances.R;

public class UpdateSuccessDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public static UpdateSuccessDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateSuccessDialog.class) {
                if (instance == null) {
                    instance = new UpdateSuccessDialog(context);
                }
            }
        }
        return instance;
    }

    private static UpdateSuccessDialog instance;
    private Button btn_update_ok;

    public UpdateSuccessDialog(Context context) {
        super(context, R.style.updateMcuDialog);
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_update_success, null));
        btn_update_ok = findViewById(R.id.btn_update_ok);
        btn_update_ok.setOnClickListener(this);
        // Six seconds in one-second steps; it replaces the static countdown of any earlier dialog.
        countDown = new CountDown(6000, 1000);
    }


    public static void showDialog(Context context, boolean isShow) {
        if (isShow) {

            if (instance == null) {
                instance = new UpdateSuccessDialog(context);
                instance.setCanceledOnTouchOutside(true);
                instance.show();
                // Starts the countdown that the constructor just above created.
                countDown.start();
            }

        }
    }

    @Override
    public void dismiss() {
        context = null;
        instance = null;
        super.dismiss();
    }

    public static void myDismiss() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        if (instance != null) {
            if (instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        }
    }


    @Override
    public void onClick(View v) {
        myDismiss();
    }

    private static CountDown countDown;

    // 倒计时结束后自动关闭对话框
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btn_update_ok != null) {
                // Seconds are truncated: with 3400 ms left the button shows 3.
                btn_update_ok.setText(String.format(" 好的（%1$ds）", millisUntilFinished / 1000));//设置倒计时时间
            }
        }

        @Override
        public void onFinish() {
            // Same path as a button tap, so the timer and the dialog close together.
            myDismiss();
        }
    }
}
