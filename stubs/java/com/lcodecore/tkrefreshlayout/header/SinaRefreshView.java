// Stand-in for com.lcodecore:tkrefreshlayout: a header that says what a pull will do.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends TextView implements IHeaderView {
    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
        setText("Pull to refresh");
    }
}
