/*
 * Shows a bottom-anchored dialog with cancel and confirm buttons, kept in one static Dialog. The
 * listener, position and device id are captured by the click handlers only when the dialog is
 * built, so a call while it is open reshows it with the earlier values. Confirm passes position
 * and deviceId to the listener, and both buttons then close it through close.
 */
package com.telnolix.smallappliances.function.devices.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnolix.smallappliances.R;

public class UnConnectDialog {
    private static Dialog dialog;

    public static void showDialog(Activity activity, final OnUnConnectClickListener listener, final int position, final String deviceId, String currentConnectedDeviceId) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.BottomDialog);

            dialog.setContentView(R.layout.djm_dialog_unconnect);

            View rootView = dialog.getWindow().getDecorView();
            TextView tvCancel = rootView.findViewById(R.id.tv_dialog_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });

            // A null id leaves the layout's own text; otherwise colons are removed and letters
            // upper-cased, so "aa:bb:cc" becomes "AABBCC".
            if (currentConnectedDeviceId != null){
                TextView tvCurrentConnectedDeviceId = rootView.findViewById(R.id.tv_current_connected_device_id);
                tvCurrentConnectedDeviceId.setText(currentConnectedDeviceId.replace(":", "").toUpperCase());
            }

            TextView tvConfirm = rootView.findViewById(R.id.tv_dialog_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUnConnectConfirm(position, deviceId);
                    }
                    close();
                }
            });

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

            // Only the cancel and confirm buttons close it, or Back: then the next request builds
            // it anew for its own device.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(d -> {
                // Comparing with the current field means that dismissing an older dialog cannot
                // clear a newer one built after it.
                if (dialog == d) {
                    close();
                }
            });
        }

        dialog.show();
    }

    /**
     * The field is set to null after cancelling, so the next showDialog builds a new dialog with
     * new arguments.
     */
    public static void close() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public interface OnUnConnectClickListener {
        void onUnConnectConfirm(int position, String deviceId);
    }
}
