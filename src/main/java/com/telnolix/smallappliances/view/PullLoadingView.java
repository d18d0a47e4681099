package com.telnolix.smallappliances.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.telnolix.smallappliances.R;

/**
 * The load-more footer of the lists: "Loading…" while more is fetched, or the text it is given
 * (such as the last-page note).
 */
public class PullLoadingView extends LinearLayout implements IBottomView {
    private final TextView textView;

    public PullLoadingView(Context context) {
        this(context, null);
    }

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.C_999999));
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView);
        isRefresh();
    }

    /** Back to the loading text, as after a refresh. */
    public void isRefresh() {
        textView.setText(R.string.loading);
    }

    public void setTextContext(String text) {
        textView.setText(text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
        isRefresh();
    }
}
