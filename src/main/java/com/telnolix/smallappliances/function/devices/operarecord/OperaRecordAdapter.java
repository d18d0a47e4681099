/*
 * Shows usage records grouped by month in a two-type list. addDataList walks incoming records in
 * order, and whenever a record's yyyy-MM creation month differs from the previous record's, it
 * inserts a header item that holds only year and month. getItemViewType tells headers from records
 * by whether a year is set. Headers bind month and year; records bind device name, start time and
 * a formatted duration.
 */
package com.telnolix.smallappliances.function.devices.operarecord;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.bean.OperaRecordModel;
import com.project.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OperaRecordAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first add or setData; getItemCount treats null as empty.
     */
    private List<OperaRecordModel.OperaData> mDataList;
    private final static int VIEW_TYPE_ITEM_TIME = 0;
    private final static int VIEW_TYPE_ITEM_OPERA_RECORD = 1;
    /**
     * Month of the last record appended, kept across addDataList calls so a page that goes on in
     * the same month adds no new header; a new adapter starts it at null.
     */
    private String tempDate;

    @Override
    public int getItemViewType(int position) {
        // Only header items built in addDataList get a year, so anything with an empty year is
        // bound as a record.
        if (TextUtils.isEmpty(mDataList.get(position).getYear())) {
            return VIEW_TYPE_ITEM_OPERA_RECORD;
        } else {
            return VIEW_TYPE_ITEM_TIME;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_TIME) {
            return new TimeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opera_record2, parent, false));
        } else {
            return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opera_record1, parent, false));
        }
    }

    /**
     * Takes the given list as it is, without inserting month headers, and leaves tempDate
     * unchanged.
     */
    public void setData(List<OperaRecordModel.OperaData> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperaRecordModel.OperaData data = mDataList.get(position);
        if (holder instanceof DataHolder) {
            DataHolder dataHolder = (DataHolder) holder;
            dataHolder.tvName.setText(data.getDeviceTypeName());
            String create = data.getStartTime();
            // Shows the start time, while grouping in addDataList uses the creation time.
            dataHolder.tvUseTime.setText(DateUtils.StringToDate(create, "MM/dd  HH:mm:ss"));
            dataHolder.tvDotime.setText(DateUtils.secondsToFormat(data.getDotime()));
        } else if (holder instanceof TimeHolder) {
            TimeHolder timeHolder = (TimeHolder) holder;
            timeHolder.tvMonth.setText(data.getMonth());
            // The year view puts the 月 marker before the year, so the two views read as month,
            // then year.
            timeHolder.tvYear.setText(" 月  " + data.getYear());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<OperaRecordModel.OperaData> getmDataList() {
        return mDataList;
    }

    /**
     * Returns null when the list is absent or the position is past its end.
     */
    public OperaRecordModel.OperaData getItemData(int position) {
        OperaRecordModel.OperaData data = null;
        if (mDataList != null && mDataList.size() > position) {
            data = mDataList.get(position);
            return data;
        } else {
            return null;
        }

    }

    /**
     * Removes just that item; a month header is not removed along with it.
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends without any month check and leaves tempDate as it was.
     */
    public void addDataItem(OperaRecordModel.OperaData item) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(item);
        this.notifyDataSetChanged();
    }

    public void addDataList(List<OperaRecordModel.OperaData> temp) {
        OperaRecordModel.OperaData oneItem;
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        for (int i = 0; i < temp.size(); i++) {
            OperaRecordModel.OperaData item = temp.get(i);
            String create = item.getCreateTime();
            DateUtils.StringToDate(create, "dd/MM HH:mm:ss");
            // A header goes first into an empty list and before each change of month: records in
            // months A, A, B become header A, A, A, header B, B.
            if ((mDataList.size() == 0 && i == 0) || !(DateUtils.StringToDate(create, "yyyy-MM").equals(tempDate))) {
                oneItem = new OperaRecordModel.OperaData();
                oneItem.setYear(DateUtils.StringToDate(create, "yyyy"));
                oneItem.setMonth(DateUtils.StringToDate(create, "MM"));
                mDataList.add(oneItem);
                mDataList.add(item);
            } else {
                mDataList.add(item);
            }
            // Updated for every record, so each record is compared only with the one before it.
            tempDate = DateUtils.StringToDate(create, "yyyy-MM");
        }
        this.notifyDataSetChanged();
    }


    static class TimeHolder extends RecyclerView.ViewHolder {
        TextView tvMonth, tvYear;

        TimeHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.tv_month);
            tvYear = view.findViewById(R.id.tv_year);
        }
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvUseTime, tvDotime;

        DataHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvUseTime = view.findViewById(R.id.tv_use_time);
            tvDotime = view.findViewById(R.id.tv_dotime);
        }
    }

}
