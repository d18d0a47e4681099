/*
 * Base fragment that wires each subclass into three lifecycles. onCreate asks the subclass for its
 * presenter and adds it as an observer of the fragment's lifecycle. It also registers the fragment
 * on the default EventBus when a subclass declares an @Subscribe method. onViewCreated binds the
 * views with ButterKnife, onDestroyView releases them, and onDestroy unregisters from the bus. One
 * progress window at a time is kept in mProgress, built by CommonActivity.showProgressOver over
 * the host activity.
 */
package com.project.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.project.core.base.CommonActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's fragments: the presenter is made before the view, the views are bound once it is
 * created, and fragments with {@code @Subscribe} methods are registered on the EventBus.
 */
public abstract class BasicsFragment<T extends BasicsPresenter> extends Fragment {
    private BasicsPresenter mPresenter;
    private Unbinder mUnbinder;
    private PopupWindow mProgress;

    public abstract BasicsPresenter getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        // EventBus throws on a second register of the same object and on a subscriber without
        // @Subscribe methods, hence both checks.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // Scans from the concrete class up to, but not including, BasicsFragment. getClass() is
        // always a subclass of this abstract class, so the walk ends there.
        for (Class<?> c = getClass(); c != BasicsFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so onDestroyView can unbind, since the view may be destroyed and created again
        // while the fragment lives.
        mUnbinder = ButterKnife.bind(this, view);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public PopupWindow showProgress(Context context) {
        hideProgress();
        mProgress = CommonActivity.showProgressOver(requireActivity());
        return mProgress;
    }

    public void hideProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
