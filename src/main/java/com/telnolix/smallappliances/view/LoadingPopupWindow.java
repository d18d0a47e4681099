/*
 * Shows a small popup in the centre of the screen, with a spinning image and optional text, as a
 * busy indicator. Callers go through Builder. builderLoadingStr stores the text, and
 * builder(context) runs the constructor, which loads the rotation animation, then create, which
 * inflates the layout and makes the PopupWindow. show starts the spin and displays the popup over
 * a parent view. dismissWindow stops the spin and closes the window, but only while it is showing.
 * show needs create to have run first, and only Builder.builder calls create.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telnolix.smallappliances.R;

public class LoadingPopupWindow {
    private PopupWindow mPopupWindow = null;
    private AppCompatImageView imageView;
    private AppCompatTextView textView;
    private Animation animation = null;

    private Context mContext = null;

    public LoadingPopupWindow(Context context) {
        // The animation is loaded here, before create, because create sets its interpolator.
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        mContext = context;
    }

    public static class Builder {
        private String loadingStr = null;

        public Builder builderLoadingStr(String loadingStr) {
            this.loadingStr = loadingStr;
            return this;
        }

        public LoadingPopupWindow builder(Context context) {
            return new LoadingPopupWindow(context).create(this);
        }
    }

    private LoadingPopupWindow create(Builder builder) {
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_loading, null);
        imageView = loadingView.findViewById(R.id.id_loading_iv);
        textView = loadingView.findViewById(R.id.id_center_tv);
        // A null or empty string leaves the text that the layout itself defines.
        if (builder.loadingStr != null && !builder.loadingStr.equals("")) {
            textView.setText(builder.loadingStr);
        }
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        animation.setInterpolator(new LinearInterpolator());
        mPopupWindow = new PopupWindow(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_130), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_130));
        // A default ColorDrawable has color 0, so the window gets a transparent background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setContentView(loadingView);
        return this;
    }

    public void show(View parent) {
        // Starting the spin before the window appears means the image is already turning when it
        // becomes visible.
        imageView.startAnimation(animation);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismissWindow() {
        // These checks make early or repeated calls do nothing instead of touching a window that
        // is not showing.
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            animation.cancel();
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && this.mPopupWindow.isShowing();
    }
}
