/*
 * Base presenter that holds its view and a CompositeDisposable of subscriptions until the owning
 * lifecycle is destroyed. On ON_DESTROY it disposes every tracked subscription, drops the
 * container and releases the view; after that, addCompositeDisposable ignores new disposables.
 */
package com.project.core;

import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.project.core.util.UIInstance;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasicsPresenter implements IPresenter, UIInstance.OnMessageListener {
    public BasicsView mBasicsView;
    private CompositeDisposable mCompositeDisposable;


    public BasicsPresenter(BasicsView mBasicsView) {
        this.mBasicsView = mBasicsView;
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public void handlerMessage(Message message) {

    }

    public void addCompositeDisposable(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    public void clearCompositeDisposable() {
        // Returns early once the container is gone, so repeated onDestroy calls do nothing.
        if (mCompositeDisposable == null) {
            return;
        }
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
       
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        clearCompositeDisposable();
        // Dropping the view reference lets the activity be collected; callers must check
        // mBasicsView for null afterwards.
        mBasicsView = null;
    }

}
