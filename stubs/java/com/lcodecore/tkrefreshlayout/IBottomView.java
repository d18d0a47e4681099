// Stand-in for com.lcodecore:tkrefreshlayout: a load-more footer.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onFinish();

    void reset();
}
