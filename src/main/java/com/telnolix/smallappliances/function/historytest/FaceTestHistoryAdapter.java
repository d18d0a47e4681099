/*
 * Flattens pages of skin-check results into one RecyclerView list, with month header rows placed
 * among the record rows, and passes row clicks and delete taps to an ItemOperateListener.
 * addDataList walks each model's items in order and inserts a header whenever the formatted
 * year-month changes. It remembers the last year-month in tempDate, so a later page carries on the
 * same grouping; setDataList clears both the list and tempDate first. getItemViewType tells the
 * two row kinds apart by whether the item's month is empty, and delItem removes a record and, when
 * its month is left empty, the header just above it.
 */
package com.telnolix.smallappliances.function.historytest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SkinCheckModel;
import com.telnolix.smallappliances.function.devices.utils.DateUtil;
import com.telnolix.smallappliances.view.recyclerview.SwipeItemLayout;
import com.project.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceTestHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list: record items from the server plus header items built in addDataList, which carry
     * only a month and, on a year change, a year.
     */
    private List<SkinCheckModel.SkinCheckItem> mDataList;
    private Context mContext;

    /**
     * Year-month of the last record added, formatted as yyyy年MM月; null after construction and
     * after setDataList.
     */
    private String tempDate;

    private final static int VIEW_TYPE_ITEM_FACE_CHECK = 1;
    private final static int VIEW_TYPE_ITEM_TIME = 0;
    private ItemOperateListener mItemOperateListener;

    /**
     * @param context 上下文： activity
     */
    public FaceTestHistoryAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_ITEM_FACE_CHECK == viewType) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_face_test_histroy, parent, false);
            return new Holder(root);
        }
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_face_test_history_time, parent, false);
        return new HolderTime(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkinCheckModel.SkinCheckItem item = mDataList.get(position);
        if (holder instanceof Holder) {
            ((Holder) holder).tvTime.setText(item.getTime());
            ((Holder) holder).tvDay.setText(item.getDay());
            ((Holder) holder).tvScore.setText(item.getScore() + "");
        } else if (holder instanceof HolderTime) {
            ((HolderTime) holder).tvMonth.setText(item.getMonth());
            // the year is set on the first header of each year only
            ((HolderTime) holder).tvYear.setText("月  " + (item.getYear() == null ? "" : item.getYear()));
            // Only the header at the very top carries the score column title.
            if (position == 0) {
                ((HolderTime) holder).tvScore.setText("综合得分");
            } else {
                ((HolderTime) holder).tvScore.setText("");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only headers built in addDataList set a month, so an empty month marks a record row
        // (type 1) and anything else a header (type 0).
        if (TextUtils.isEmpty(mDataList.get(position).getMonth())) {
            return VIEW_TYPE_ITEM_FACE_CHECK;
        }
        return VIEW_TYPE_ITEM_TIME;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 设置数据源
     */
    public void setDataList(List<SkinCheckModel> dataList) {
        // Resetting tempDate makes the first record of the new data open a fresh header that shows
        // its year.
        tempDate = null;
        mDataList.clear();
        addDataList(dataList);
    }

    /**
     * 添加数据源
     */
    public void addDataList(List<SkinCheckModel> dataList) {
        for (SkinCheckModel skinCheckModel : dataList) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            List<SkinCheckModel.SkinCheckItem> itemList = skinCheckModel.getList();
            for (int i = 0; i < itemList.size(); i++) {
                SkinCheckModel.SkinCheckItem item = itemList.get(i);
                long time = item.getCreateDate();
                String date = DateUtil.formateTrackTime(time, "yyyy年MM月");
                // A header goes in for the first record of an empty list and whenever the month
                // differs from the previous record's; records from months M, M, N give header,
                // record, record, header, record.
                if (mDataList.size() == 0 && i==0 || !tempDate.equals(date)) {
                    SkinCheckModel.SkinCheckItem oneItem = new SkinCheckModel.SkinCheckItem();
                    // Compares the year of this record's year-month with the previous one's; in
                    // the same year the empty branch leaves the header's year unset.
                    if (tempDate != null && DateUtil.formateTrackTime(date, "yyyy")
                            .equals(DateUtil.formateTrackTime(tempDate, "yyyy"))) {
                    } else {
                        oneItem.setYear(DateUtil.formateTrackTime(time, "yyyy"));
                    }
                    oneItem.setMonth(DateUtil.formateTrackTime(time, "MM"));
                    mDataList.add(oneItem);
                }
                // Day and time strings are set on the item before it is added, since record rows
                // bind them directly.
                item.setDay(DateUtil.formateTrackTime(time, "dd日"));
                item.setTime(DateUtils.timeStamp2Hms(time));
                mDataList.add(item);

                tempDate = date;
            }
        }
        // Whole-list refresh, because headers can be inserted anywhere among the new rows.
        notifyDataSetChanged();
    }

    /**
     * Record row; its handlers read the item at getAdapterPosition, so they act on the row's
     * current place in mDataList.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private SwipeItemLayout slItem;
        private LinearLayout llyItem;
        private View btnDel;
        private TextView tvDay;
        private TextView tvTime;
        private TextView tvScore;
        private LinearLayout llyOutside;

        Holder(View itemView) {
            super(itemView);
            llyOutside = itemView.findViewById(R.id.lly_outside);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvScore = itemView.findViewById(R.id.tv_score);
            llyItem = itemView.findViewById(R.id.lly_item);
            slItem = itemView.findViewById(R.id.sl_item);
            btnDel = itemView.findViewById(R.id.btn_del);
            btnDel.setOnClickListener(this);
            llyItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lly_item:
                    if (mItemOperateListener != null) {
                        mItemOperateListener.getTestRecord(mDataList.get(getAdapterPosition()).getRecordId());
                    }
                    break;
                case R.id.btn_del:
                    moveItem(getAdapterPosition());
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.lly_item) {
                Toast.makeText(v.getContext(), "长按了位置：" + getAdapterPosition(), Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }

        /**
         * Removes nothing itself; it only hands the record id and adapter position to the
         * listener, if one is set.
         */
        public void moveItem(int position) {
            if (mItemOperateListener != null) {
                mItemOperateListener.delItem(mDataList.get(position).getRecordId(),position);
            }
        }
    }

    /**
     * Header row views; tvScore here is the column title, filled only at position 0.
     */
    static class HolderTime extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private TextView tvYear;
        private TextView tvScore;

        HolderTime(View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvScore = itemView.findViewById(R.id.score_tv);
        }
    }

    /**
     * 删除
     */

    public void delItem(int position) {
        boolean hasDateTime = false;
        String moveTime = DateUtils.timeStampToDate(mDataList.get(position).getCreateDate(), "yyyy年MM月");
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Looks for any remaining item with an empty year-month field whose creation date falls in
        // the same year-month as the removed record.
        for (SkinCheckModel.SkinCheckItem skinCheckItem : mDataList) {
            if (TextUtils.isEmpty(skinCheckItem.getYearMonth())
                    && moveTime.equals(DateUtils.timeStampToDate(skinCheckItem.getCreateDate(), "yyyy年MM月"))) {
                hasDateTime = true;
                break;
            }
        }
        // no other record of that month left: remove its month header too
        if (!hasDateTime) {
            // Relies on addDataList's layout, where a month's header sits directly before its
            // first record: deleting the only record at index 3 of [header, record, header,
            // record] then also drops the header at index 2.
            mDataList.remove(position - 1);
            notifyItemRemoved(position-1);
        }
    }

    // 删除接口
    public interface ItemOperateListener {
        void delItem(int recordId,int pos);

        void getTestRecord(int recordId);
    }

    public ItemOperateListener getDelItemListener() {
        return mItemOperateListener;
    }

    public void setItemOperateListener(ItemOperateListener mItemOperateListener) {
        this.mItemOperateListener = mItemOperateListener;
    }
}
