/*
 * Static helpers that each build a new CustomDialog, fill it with the given strings and show it at
 * once. The overloads differ only in which options and listeners they set. Options an overload
 * does not set stay at the dialog's own defaults. Nothing is returned, so the caller keeps no
 * reference to the dialog.
 */
package com.telnolix.smallappliances.utils;

import android.content.Context;

import com.telnolix.smallappliances.view.CustomDialog;

import java.util.List;

public class DialogUtil {
    public static void getDialog(Context context, List<String> strings,boolean showCancel) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setStrings(strings);
        dialog.setShowCancel(showCancel);
        dialog.showDialog();
    }

    public static void getDialog(Context context, List<String> strings,boolean showCancel, CustomDialog.ClickSureListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setStrings(strings);
        dialog.setShowCancel(showCancel);
        dialog.setClickSureListener(listener);
        dialog.showDialog();
    }
    public static void getDialog(Context context, List<String> strings, CustomDialog.ClickSureListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setStrings(strings);
        dialog.setClickSureListener(listener);
        dialog.showDialog();
    }
    /**
     * The only overload that turns the unremind option on; it does so before attaching the
     * matching listener.
     */
    public static void getDialog(Context context, List<String> strings, CustomDialog.ShowUnRemindListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setStrings(strings);
        dialog.setShowUnRemind(true);
        dialog.setShowUnRemindListener(listener);
        dialog.showDialog();
    }
    public static void getDialog(Context context, List<String> strings, CustomDialog.ClickSureListener listener, CustomDialog.DismissListener dismissListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setStrings(strings);
        dialog.setClickSureListener(listener);
        dialog.setDismissListener(dismissListener);
        dialog.showDialog();
    }
}
