package com.project.core;

import androidx.lifecycle.LifecycleObserver;

/**
 * A presenter follows its screen's lifecycle.
 */
public interface IPresenter extends LifecycleObserver {
}
