/*
 * Adapter for a row of text tabs in which exactly one position is drawn as selected. Each item
 * view is a bare TextView created in code, and binding styles it either as the selected tab (white
 * text, button background and padding) or as a plain one. Tapping a tab stores the new selection
 * and reports its position to the registered listener. Both setData and setSelPosition redraw
 * every row, and that full rebind is what moves the highlight.
 */
package com.telnolix.smallappliances.function.facetest;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;

import java.util.ArrayList;
import java.util.List;

public class TestReportTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData replaces this reference with the caller's list rather than copying it, so later
     * edits to that list appear after the next notify.
     */
    private List<String> mDataList;
    private Context mContext;
    /**
     * Starts at 0, so the first tab is highlighted before any tap; a value outside the list
     * highlights no tab.
     */
    private int mSelPosition = 0;

    private OnItemClickListener mOnItemClickListener;

    public TestReportTopAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(mContext.getResources().getColor(R.color.C_333333));                         //字体颜色
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_15));                              //字体大小
        // Only a right margin is set, which spaces each tab from the next one in the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20), 0);
        tv.setLayoutParams(lp);
        RecyclerView.ViewHolder holder = new TestReportTopAdapter.ViewHolder(tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = mDataList.get(position);
        TestReportTopAdapter.ViewHolder viewHolder = (TestReportTopAdapter.ViewHolder) holder;
        viewHolder.tvTitle.setText(item);

        // Both branches set text colour, background and padding, so a recycled view that was once
        // selected is fully reset when it is bound to a plain tab.
        if (position == mSelPosition){
            viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));                         //字体颜色
            viewHolder.tvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.btn_normal));   //按钮背景
            viewHolder.tvTitle.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10),                 //Padding
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_2),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_10),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_2));
        }else {
            viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.C_333333));                         //字体颜色
            viewHolder.tvTitle.setBackground(null);   //按钮背景
            viewHolder.tvTitle.setPadding(0,                 //Padding
                    0,
                    0,
                    0);
        }
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a tap is ignored completely, including the
                // selection change.
                if (mOnItemClickListener != null){
                    // The selection is stored and every row rebound before the listener hears the
                    // position.
                    setSelPosition(position);
                    mOnItemClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<String> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setSelPosition(int position){
        mSelPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // The item view is the TextView built in onCreateViewHolder, so this cast holds for
            // every holder this adapter creates.
            tvTitle = (TextView) itemView;
        }
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public TestReportTopAdapter.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(TestReportTopAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
