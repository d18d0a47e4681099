/*
 * Shows short messages through one static Toast shared by all three methods, so a new message
 * replaces the one on screen instead of queuing behind it. showToast cancels the current toast and
 * builds a fresh one, while the other two reuse the existing toast and only swap its text and
 * duration.
 */
package com.telnolix.smallappliances.function.devices.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Built by the first call that has a non-null context; nothing in this class sets it back to
     * null.
     */
    private static Toast toast;

    /**
     * 显示Toast（长时间）
     *
     * @param context 上下文环境
     * @param content 提示内容
     */
    public static void showToast(Context context, String content) {
        // A null context skips the call silently, and any exception from building or showing the
        // toast is printed and swallowed.
        if (context != null) {
            try {
                if (null == toast) {
                    toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
                } else{
                    // Cancelling first removes the toast still on screen, so the new one appears
                    // at once rather than after it.
                    toast.cancel();//关闭提示
                    toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
                }
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();//显示Toast提示
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public static void showToastTime(Context context, String content,int time) {
        if (context != null) {
            try {
                if (null == toast) {
                    toast = Toast.makeText(context, content, time);
                }else{
                    // Reusing the shared toast only changes its text, so a toast that is already
                    // showing updates in place.
                    toast.setText(content);
                }
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 长时间显示Toast
     *
     * @param content 提示内容
     */
    public static void showLongToast(Context context, String content) {
        if (context != null) {
            try {
                if (null == toast) {
                    toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
                }else{
                    toast.setText(content);
                }
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
