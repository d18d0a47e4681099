/*
 * Shows a list of strings as radio-style buttons in a single FlowLayout, with one entry
 * pre-checked. setData stores the list and the selected index and rebuilds the whole layout at
 * once. A listener passed to setOnSelectedListener is copied onto the FlowLayout only during that
 * rebuild.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.telnolix.smallappliances.R;

import java.util.List;

public class SkinSubSelectView extends LinearLayout {
    private Context mContext;
    private List<String> mListDate;
    /**
     * Sizes in dp; dip2px converts them to pixels each time a button is built.
     */
    private int flowLayoutMargin = 14;
    private int buttonHeight = 25;
    private int textPadding = 6;
    private FlowLayout.OnSelectedListener mListener;
    private int selPosition;

    public SkinSubSelectView(Context context) {
        super(context);
        initView(context);
    }

    public SkinSubSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
    }

    /**
     * Each call removes all children and builds a new FlowLayout, so repeated setData calls
     * replace the buttons instead of appending to them.
     */
    public void getView() {
        if (mListDate.size() < 0)
            return;
        removeAllViews();
        FlowLayout mFlowLayout = new FlowLayout(mContext);
        mFlowLayout.setPadding(dip2px(mContext, flowLayoutMargin), 0, dip2px(mContext, flowLayoutMargin), 0);
        if (mListener != null) {
            mFlowLayout.setListener(mListener);
        }
        for (int i = 0; i < mListDate.size(); i++) {
            RadioButton button = new RadioButton(mContext);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(mContext, buttonHeight));
            button.setPadding(dip2px(mContext, textPadding), 0, dip2px(mContext, flowLayoutMargin), 0);
            button.setLayoutParams(layoutParams);
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(R.drawable.rb_bg);
            button.setText(mListDate.get(i));
            button.setTextSize(12);
            button.setTextColor(getResources().getColorStateList(R.color.rb_text_bg));
            // The tag holds the list index, so a selection handler can map a button back to its
            // entry.
            button.setTag(i);
            //当前选中的位置
            if(i==selPosition){
                // Only the button whose index equals selPosition is checked; an index outside the
                // list leaves every button unchecked.
                button.setChecked(true);
            }
            mFlowLayout.addView(button);
        }
        addView(mFlowLayout);
    }


    private int dip2px(Context mContext, float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 14 dp at density
        // 2.75 gives 38.5 + 0.5 = 39.0, stored as 39, and at density 1.5 it gives 21.0 + 0.5 =
        // 21.5, stored as 21.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 设置数据
     *
     * @param listDate 要显示的数据列表
     * @param selPosition 当前选的位置
     */
    public void setData(List<String> listDate, int selPosition) {
        this.mListDate = listDate;
        this.selPosition =selPosition;
        getView();
    }

    /**
     * Read only when getView runs, so call this before setData if the listener is to reach the
     * FlowLayout.
     */
    public void setOnSelectedListener(FlowLayout.OnSelectedListener listener) {
        this.mListener = listener;
    }

}
