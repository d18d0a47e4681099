package com.project.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that can be made from a looper or from a callback on the current looper.
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        super(looper);
    }

    public WeakHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
