/*
 * Base RxJava Observer whose callbacks subclasses override. When it is built with a
 * BasicsPresenter, onSubscribe hands each subscription's Disposable to that presenter. When it is
 * built with only a Context, nothing is stored.
 */
package com.project.core.net;

import android.content.Context;

import com.project.core.BasicsPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 统一处理网络数据
 *
 * @param <T> 范型
 */
public class AbstractObserver<T> implements Observer<T> {

    private BasicsPresenter mBasicsPresenter;
    private Context mContext;

    public AbstractObserver(Context context) {
        this.mContext = context;
    }

    public AbstractObserver(Context context, BasicsPresenter basicsPresenter) {
        this.mContext = context;
        this.mBasicsPresenter = basicsPresenter;

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Without a presenter the Disposable is dropped, so the subscription is not tied to any
        // presenter.
        if (mBasicsPresenter == null) return;
        mBasicsPresenter.addCompositeDisposable(d);
    }

    @Override
    public void onNext(T baseResult) {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException) {

        } else if (e instanceof SocketTimeoutException) {

        }
    }

    @Override
    public void onComplete() {
    }
}
