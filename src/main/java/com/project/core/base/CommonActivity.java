/*
 * Base activity whose onCreate binds the views with ButterKnife after ThemeActivity's onCreate. It
 * pushes the screen onto AppManager's stack and registers it on the default EventBus when a
 * subscriber method is found; onDestroy undoes all of these. openActivity and finishActivity pair
 * the start and the finish with slide animations. One progress window at a time is kept in
 * mProgress. showProgressOver is static so fragments can put the same window over their activity.
 */
package com.project.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.project.core.BasicsPresenter;
import com.project.core.R;
import com.project.core.util.AppManager;
import com.project.core.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's screens: binds their views once the content is set, registers those with
 * {@code @Subscribe} methods on the EventBus, and keeps AppManager's stack.
 */
public abstract class CommonActivity extends ThemeActivity {
    private Unbinder mUnbinder;
    private PopupWindow mProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Screens without a presenter keep this. */
    @Override
    public BasicsPresenter getPresenter() {
        return null;
    }

    static boolean hasSubscriber(Object object) {
        // The walk stops at the top of the hierarchy or at the first class whose name starts with
        // "android", which also covers androidx classes, so only the app's own classes are
        // scanned. EventBus register throws when none of them has an @Subscribe method.
        for (Class<?> c = object.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    public PopupWindow showProgress(Context context) {
        hideProgress();
        mProgress = showProgressOver(this);
        return mProgress;
    }

    public void hideProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /** The loading window over the activity; it waits for the activity's window when that is not shown yet. */
    public static PopupWindow showProgressOver(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
        // Covers the whole screen; the last argument makes the window focusable, so it takes
        // touches and keys while shown.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final View anchor = activity.getWindow().getDecorView();
        Runnable show = () -> {
            // Checked again when it runs, because a posted run may come after the activity began
            // finishing or after the window was already shown.
            if (!activity.isFinishing() && anchor.getWindowToken() != null && !window.isShowing()) {
                window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        };
        if (anchor.getWindowToken() != null) {
            show.run();
        } else {
            // Before the decor view is attached there is no token, as during onCreate. The posted
            // run waits for the attach; if it still finds no token, the window is returned but
            // never shown.
            anchor.post(show);
        }
        return window;
    }

    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }

    public void toast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
