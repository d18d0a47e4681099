/*
 * Shows a single-button tip dialog held in one static Dialog, in three forms: plain, with body
 * text and a six-second countdown, or with a title, body text and a countdown worded differently.
 * Each overload builds only when no dialog exists; otherwise it just reshows the open one with its
 * first content. A CountDown rewrites the static confirm button's label each second and closes the
 * dialog when it ends. close stops both the dialog and the timer, so the next request starts over.
 */
package com.telnolix.smallappliances.function.devices.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnolix.smallappliances.R;

public class UnConnectedTipsDialog {
    private static Dialog dialog;
    private static CountDown countDown;
    private static TextView tv_content,tv_unconnect_title;
    private static Button tvConfirm;
    /**
     * Chooses the label wording in onTick; only the three-argument overload sets it.
     */
    static String flag = "";

    public static void showDialog(Activity activity) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.updateMcuDialog);

            dialog.setContentView(R.layout.dialog_unconnect_tips);

            View rootView = dialog.getWindow().getDecorView();

            // A local variable, so the static tvConfirm is left unchanged; this form starts no
            // countdown and closes only by the button or Back.
            Button tvConfirm = rootView.findViewById(R.id.tv_dialog_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            closeOnDismiss();
        }

        dialog.show();
    }

    public static void showDialog(Activity activity, String content) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.updateMcuDialog);

            dialog.setContentView(R.layout.dialog_unconnect_tips);

            View rootView = dialog.getWindow().getDecorView();

            tv_content = rootView.findViewById(R.id.tv_content);
            tv_content.setText(content);
            // Six seconds in total with one-second ticks: the button label counts down, and
            // onFinish then closes the dialog without a tap.
            countDown = new CountDown(6000, 1000);
            countDown.start();

            tvConfirm = rootView.findViewById(R.id.tv_dialog_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            closeOnDismiss();
        }

        dialog.show();
    }

    public static void showDialog(Activity activity,String str, String content) {
        if (dialog == null) {
            flag="好哒";
            dialog = new Dialog(activity, R.style.updateMcuDialog);

            dialog.setContentView(R.layout.dialog_unconnect_tips);

            View rootView = dialog.getWindow().getDecorView();

            tv_content = rootView.findViewById(R.id.tv_content);
            tv_content.setText(content);

            tv_unconnect_title = rootView.findViewById(R.id.tv_unconnect_title);
            tv_unconnect_title.setText(str);

            countDown = new CountDown(6000, 1000);
            countDown.start();

            tvConfirm = rootView.findViewById(R.id.tv_dialog_confirm);
            // This fixed label shows until the first tick replaces it with the counting version.
            tvConfirm.setText("好哒");
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            closeOnDismiss();
        }

        dialog.show();
    }
    /** Back closes the dialog as the button does, so the next request builds it anew. */
    private static void closeOnDismiss() {
        dialog.setOnDismissListener(d -> {
            if (dialog == d) {
                close();
            }
        });
    }

    public static void close() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        // Cancelling the timer keeps a pending onFinish from closing a dialog that is built after
        // this one.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    static class CountDown extends CountDownTimer {
        // 第一个参数表示总时间，第二个参数表示间隔时间。 意思就是 每隔多少秒去调用一次 onTick()方法
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 在倒计时过程中回调该方法
        @Override
        public void onTick(long millisUntilFinished) {
            // The static button field starts out null, hence the check; integer division floors
            // the time left, so 5400 ms shows as 5 and the label reads " 好的（5s）".
            if (tvConfirm != null) {
                if(flag.equals("好哒")) {
                    tvConfirm.setText(String.format(" 好哒（%1$ds）", millisUntilFinished / 1000));
                }
                else
                {
                    tvConfirm.setText(String.format(" 好的（%1$ds）", millisUntilFinished / 1000));
                }
            }
        }

        // 在倒计时完成时回调该方法
        @Override
        public void onFinish() {
            // When the count ends, close shuts the dialog and clears the timer, just as a tap on
            // the button does.
            close();
        }
    }
}
