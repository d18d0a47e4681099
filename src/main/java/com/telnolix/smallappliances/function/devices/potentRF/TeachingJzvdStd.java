package com.telnolix.smallappliances.function.devices.potentRF;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * A teaching video in the devices' side popup: going full screen hides the popup, and coming back
 * shows it again.
 */
public class TeachingJzvdStd extends JzvdStd {
    private PopupWindowShow popupWindowShow;

    public interface PopupWindowShow {
        void onShow();

        void onDismiss();
    }

    public TeachingJzvdStd(Context context) {
        this(context, null);
    }

    public TeachingJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopupWindowShow(PopupWindowShow popupWindowShow) {
        this.popupWindowShow = popupWindowShow;
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
        if (popupWindowShow != null) popupWindowShow.onDismiss();
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        if (popupWindowShow != null) popupWindowShow.onShow();
    }
}
