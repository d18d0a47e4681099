/*
 * Binds a list of SkinChangeModel test items to cards, each holding a title, an optional sub-item
 * selector and a BarGraphView. onBindViewHolder picks the data to draw: the item's own points, or
 * its first sub-item's. showChart then sets the chart style and Y scale from the item's tag, and
 * later taps on the selector swap only the values.
 */
package com.telnolix.smallappliances.function.user.skinchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SkinChangeModel;
import com.telnolix.smallappliances.view.BarGraphView;
import com.telnolix.smallappliances.view.SkinSubSelectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One chart per test item, in the order of the top tabs. Skin type is drawn as points (dry,
 * neutral, oily); wrinkles and dark circles as bars of their level (0-3), one sub-item at a time
 * chosen above the chart; every other item as a line of its score (0-100).
 */
public class SkinChangeAdapter extends RecyclerView.Adapter<SkinChangeAdapter.Holder> {
    private List<SkinChangeModel> mDataList = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after
     * another refresh; every card is rebound.
     */
    public void setData(List<SkinChangeModel> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin_change, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SkinChangeModel item = mDataList.get(position);
        holder.tvName.setText(item.getName());
        List<SkinChangeModel.SkinChangeData> subItems = item.getItemList();
        if (subItems != null && !subItems.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (SkinChangeModel.SkinChangeData data : subItems) {
                names.add(data.getName());
            }
            holder.subSelect.setVisibility(View.VISIBLE);
            // The listener is set again on each bind because holders are recycled, so it must
            // capture this position's sub-items. It only swaps values, since showChart already set
            // the chart type for this tag.
            holder.subSelect.setOnSelectedListener(selected -> holder.barGraph.updateValue(subItems.get(selected).getChartDataList()));
            // The selector starts on the first sub-item, matching the data drawn on the next line.
            holder.subSelect.setData(names, 0);
            showChart(holder.barGraph, item.getTag(), subItems.get(0).getChartDataList());
        } else {
            holder.subSelect.setVisibility(View.GONE);
            showChart(holder.barGraph, item.getTag(), item.getChartDataList());
        }
    }

    private void showChart(BarGraphView chart, String tag, List<SkinChangeModel.SkinChangeDataSub> points) {
        // A missing point list is drawn as an empty chart rather than passed on as null.
        chart.setValue(points == null ? new ArrayList<>() : points);
        // The Y labels run from the top line down.
        if ("skinType".equals(tag)) {
            Context context = chart.getContext();
            // The trailing empty label leaves an unlabelled bottom row below dry skin. In each
            // branch the last argument equals the top label's value, 3 or 100.
            chart.setChartType(BarGraphView.CIRCLE_TYPE, Arrays.asList(context.getString(R.string.oily_skin),
                    context.getString(R.string.neutral_skin), context.getString(R.string.dry_skin), ""), 3);
        } else if ("wrinkle".equals(tag) || "darkCircle".equals(tag)) {
            chart.setChartType(BarGraphView.COLUMN_TYPE, Arrays.asList("3", "2", "1", "0"), 3);
        } else {
            chart.setChartType(BarGraphView.POLYLINE_TYPE, Arrays.asList("100", "80", "60", "40", "20", "0"), 100);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        SkinSubSelectView subSelect;
        BarGraphView barGraph;

        Holder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            subSelect = view.findViewById(R.id.sub_select);
            barGraph = view.findViewById(R.id.bar_graph);
        }
    }
}
