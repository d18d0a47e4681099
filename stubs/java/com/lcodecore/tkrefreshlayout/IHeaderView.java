// Stand-in for com.lcodecore:tkrefreshlayout (not served by the registry): a pull-to-refresh header.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void reset();
}
