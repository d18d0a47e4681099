package com.project.core;

import android.content.Context;

/**
 * What every contract's view gives its presenter.
 */
public interface BasicsView {
    Context getContext();
}
