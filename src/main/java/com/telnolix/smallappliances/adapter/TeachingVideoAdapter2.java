package com.telnolix.smallappliances.adapter;

import android.content.Context;

import com.telnolix.smallappliances.function.devices.potentRF.TeachingJzvdStd;

/**
 * The RF device's teaching videos: the same list as TeachingVideoAdapter.
 */
public class TeachingVideoAdapter2 extends TeachingVideoAdapter {

    public TeachingVideoAdapter2(Context context, TeachingJzvdStd.PopupWindowShow popupWindowShow) {
        super(context, popupWindowShow);
    }
}
