/*
 * Main-thread timer whose Disposable comes back through an array slot, and a cancel that tolerates
 * null.
 */
package com.project.core.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxTimerUtil {

    public interface IRxNext {
        void doNext(long number);
    }

    /** Calls next on the main thread every milliseconds; the subscription goes into disposables[0]. */
    public static void interval(long milliseconds, IRxNext next, Disposable[] disposables) {
        // The first tick comes one period after the call, numbered 0, 1, 2 and so on; any earlier
        // Disposable in slot 0 is replaced without being disposed.
        disposables[0] = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext);
    }

    public static void cancel(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
