/*
 * A lazily created singleton holding a Handler on the main looper, so work passed through it runs
 * on the UI thread from any calling thread.
 */
package com.project.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIInstance {

    private static volatile UIInstance sUiInstance;

    private Handler mHandler = null;

    private static final String HAS_CODE = "hasCode";

    private UIInstance() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static UIInstance getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (sUiInstance == null) {
            synchronized (UIInstance.class) {
                if (sUiInstance == null) {
                    sUiInstance = new UIInstance();
                }
            }
        }
        return sUiInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 执行UI任务
     *
     * @param message
     */
    public void sendMessage(final Message message, final OnMessageListener target) {
        // The listener runs later on the main thread, so a null target fails only at that point,
        // not here.
        mHandler.post(() -> target.handlerMessage(message));
    }


    /**
     * 信息处理监听
     */
    public interface OnMessageListener {
        void handlerMessage(Message message);

    }
}
