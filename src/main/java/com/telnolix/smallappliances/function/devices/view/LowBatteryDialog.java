package com.telnolix.smallappliances.function.devices.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.smallappliances.R;

/**
 * Static holder for one full-screen low-battery dialog; only close() clears it.
 */
public class LowBatteryDialog {
    private static Dialog dialog;
    private static ImageView iv_dialog_low_battery_pic;
    private static TextView tv_dialog_low_battery_title;

    public static void showDialog(Activity activity, int type) {
        // Type and content are applied only when the dialog is built. A later call while it is
        // still open reshows it unchanged.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Theme_Transparent);

            dialog.setContentView(R.layout.dialog_low_battery);

            //重置Dialog的宽度和高度
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            //重置Dialog的宽度和高度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            //设置高度
            lp.height = display.getHeight();
            //设置宽度
            lp.width = display.getWidth();
            dialog.getWindow().setAttributes(lp);

            View rootView = dialog.getWindow().getDecorView();
            ImageView ivConfirm = rootView.findViewById(R.id.iv_dialog_confirm);
            iv_dialog_low_battery_pic = rootView.findViewById(R.id.iv_dialog_low_battery_pic);
            tv_dialog_low_battery_title = rootView.findViewById(R.id.tv_dialog_low_battery_title);
            // Only types 1 and 2 set a title and picture; any other value keeps the layout
            // defaults.
            if (type == 1) {
                tv_dialog_low_battery_title.setText("向控射频仪");
                iv_dialog_low_battery_pic.setBackgroundResource(R.mipmap.djm_low_battery_tip_rf_pic);
            }else if (type == 2){
                tv_dialog_low_battery_title.setText("黑头护理仪");
                iv_dialog_low_battery_pic.setBackgroundResource(R.mipmap.djm_prompt_blackhead_pic);
            }
            ivConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            // Outside taps are ignored, so the confirm image is the way to close, or Back: then the
            // next request builds it anew for its own type and screen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(d -> {
                if (dialog == d) {
                    close();
                }
            });
        }

        dialog.show();
    }

    public static void close() {
        if (dialog != null) {
            // Drops the static references to the dialog's views along with the dialog itself.
            dialog.cancel();
            dialog = null;
            iv_dialog_low_battery_pic = null;
            tv_dialog_low_battery_title = null;
        }
    }
}
