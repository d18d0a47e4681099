/*
 * Shows a full-screen progress popup over an Activity, built from the dialog_progress layout, and
 * hides it again. Although the class extends Dialog, the code never shows the dialog itself:
 * showProgress builds and displays a PopupWindow, and hidProgress dismisses it.
 */
package com.project.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.core.R;

public class Progress extends Dialog {
    public View view;
    public PopupWindow popupWindow;
    public ProgressBar progressBar;

    private TextView tv_title;
    private Context context;
    private CallBack callBack;

    /**
     * The context must be an Activity, because showProgress casts it to get the window to anchor
     * the popup to.
     */
    public Progress(Context context) {
        super(context);
        this.context = context;
    }


    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public PopupWindow showProgress() {
        // Building and showing happen only while popupWindow is null, so repeat calls return the
        // same window. After hidProgress, a further call returns that window without showing it
        // again.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context, null, android.R.style.Widget_DeviceDefault_PopupWindow);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
            tv_title = view.findViewById(R.id.tv_title);
            progressBar = view.findViewById(R.id.progressBar);
            popupWindow.setContentView(view);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The size is that of the whole default display, so the popup covers the screen.
            int dialogwidth = wm.getDefaultDisplay().getWidth();
            int dialogheight = wm.getDefaultDisplay().getHeight();
            popupWindow.setHeight(dialogheight);
            popupWindow.setWidth(dialogwidth);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return popupWindow;
    }

    public void hidProgress() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    public interface CallBack {
        void callback(Boolean isShow);
    }
}
