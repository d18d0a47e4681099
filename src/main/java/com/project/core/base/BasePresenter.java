package com.project.core.base;

/**
 * The calls every contract's presenter offers.
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
