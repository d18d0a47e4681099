/*
 * Base fragment that inflates the layout named by inflateLayoutId, binds ButterKnife to it and,
 * when cacheView allows, keeps the root view across onDestroyView so the next onCreateView reuses
 * it instead of inflating again. onCreateView chooses between reuse and inflation and records the
 * choice in mCreateNewView. The final onViewCreated then passes that choice to the subclass hooks
 * as isFirstCreate. onDestroyView unbinds every time and drops the root only when caching is off.
 */
package com.project.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.project.core.BasicsFragment;
import com.project.core.BasicsPresenter;
import com.project.core.R;

public abstract class BaseFragment extends BasicsFragment {

    /**
     * True only when the last onCreateView inflated a fresh layout; onViewCreated reads it again.
     */
    private boolean mCreateNewView = false;

    private View mRootView;
    private Unbinder unbinder;


    /**
     * Caching is off for retained fragments.
     */
    protected boolean cacheView() {
        return !getRetainInstance();
    }

    protected void onCreateView(Bundle savedInstanceState, boolean isFirstCreate) {
    }

    protected void onViewCreated(View view, Bundle savedInstanceState, boolean isFirstCreate) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCreateNewView = true;

        if (cacheView() && mRootView != null) {
            // A reused root is still attached to the container of the previous view, and a View
            // can have only one parent, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            mCreateNewView = false;
        } else {
            mRootView = inflater.inflate(inflateLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        onCreateView(savedInstanceState, mCreateNewView);

        return mRootView;
    }

    @Override
    public BasicsPresenter getPresenter() {
        return null;
    }


    protected abstract int inflateLayoutId();


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused root was already bound in onCreateView, so only a fresh view is bound a second
        // time here.
        if (mCreateNewView) {
            unbinder = ButterKnife.bind(this, view);
        }
        onViewCreated(view, savedInstanceState, mCreateNewView);
    }

    public View findViewById(int id) {
        if (null != mRootView) {
            return mRootView.findViewById(id);
        } else {
            return null;
        }
    }

    public View findViewWithTag(Object tag) {
        if (null != mRootView) {
            return mRootView.findViewWithTag(tag);
        } else {
            return null;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Needs an attached fragment, because getActivity() is dereferenced.
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    protected View getRootView() {
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // When caching, mRootView survives, so the next onCreateView takes the reuse branch.
        if (!cacheView()) {
            mRootView = null;
        }

        unbinder.unbind();
    }

}
