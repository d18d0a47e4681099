/*
 * Base activity that pairs a screen with its presenter and wraps every layout in a common frame.
 * onCreate registers the presenter as a lifecycle observer, locks portrait and inflates the
 * subclass layout, which setContentView nests inside the base_fl_body container of
 * activity_base_common, itself inside a new FrameLayout. A touch that starts outside the focused
 * input hides the soft keyboard. A main-looper WeakHandler is created for subclasses; onDestroy
 * removes all its pending callbacks and ends the presenter.
 */
package com.project.core;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.project.core.util.CommonHelper;
import com.project.core.util.WeakHandler;

public abstract class BasicsActivity<T extends BasicsPresenter> extends AppCompatActivity {
    /**
     * Held as the base type so onDestroy can end it; null when getPresenter returns null.
     */
    private BasicsPresenter mBasicsPresenter;
    private ViewGroup viewGroup;
    private RelativeLayout parentView;
    private ViewGroup base_fl_body;
    private WeakHandler mWeakHandler = null;

    public abstract T getPresenter();

    @LayoutRes
    public abstract int getLayoutId();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicsPresenter = getPresenter();
        if (mBasicsPresenter != null) {
            // Observing lets the presenter's ON_STOP and ON_DESTROY handlers run with this
            // activity's lifecycle.
            getLifecycle().addObserver(mBasicsPresenter);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Goes through the int overload below, so the subclass layout ends up wrapped in the
        // common frame.
        setContentView(getLayoutId());
        // Created after the content view, so getWeakHandler returns null until onCreate reaches
        // this line.
        mWeakHandler = new WeakHandler(Looper.getMainLooper());
     }

    @Override
    public void setContentView(View view) {
        // A new wrapper is built on each call, so calling setContentView again replaces the whole
        // tree, common frame included.
        viewGroup = new FrameLayout(this);
        parentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_base_common, null);
        base_fl_body = parentView.findViewById(R.id.base_fl_body);
        base_fl_body.addView(view);
        viewGroup.addView(parentView);

        super.setContentView(viewGroup);
    }

    protected void back() {
        hintKeyBoard();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard hiding is checked on ACTION_DOWN only; that event then takes the normal
        // Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonHelper.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions bypass Activity's dispatchTouchEvent and go straight to the window,
        // falling back to onTouchEvent when no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing unless some view has focus and is attached to a window, since its window
        // token is needed to hide the keyboard.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent so the bare view can be handed to the wrapping overload above.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void debugSuperscript() {
    }

    /**
     * Delegates to CommonHelper with this activity as context; sp2px does the same for scaled
     * pixels.
     */
    public int dip2px(float dpValue) {
        return CommonHelper.dip2px(this, dpValue);
    }

    public int sp2px(float spValue) {
        return CommonHelper.sp2px(this, spValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(mBasicsPresenter);
        // Removing everything with a null token keeps queued work from running after the activity
        // is gone.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);       //这里记得释放掉
        }
        if (mBasicsPresenter != null) {
            // Harmless if the lifecycle ON_DESTROY already ran it: clearCompositeDisposable
            // returns once the container is null.
            mBasicsPresenter.onDestroy();
        }
    }

    public WeakHandler getWeakHandler() {
        return mWeakHandler;
    }

    /**
     * 显示软键盘
     */
    public void showKeyBroad(View view) {
        // Requests the keyboard for the given view, then toggles the soft input as well.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 显示键盘
        inputManager.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        // 切换键盘
        inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Same focus and window-token guard as hintKeyBoard.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
