/*
 * Lists countries with their area codes in a RecyclerView and colors the row at index differently
 * from the others. A tap only reports the position and area code to OnSelectItem. The highlight
 * moves only when the caller calls setIndex, which rebinds every row.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.CountryAreaCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区号列表
 */
public class CountryInformationAdapter extends RecyclerView.Adapter<CountryInformationAdapter.ViewHolder> {

    private List<CountryAreaCode> itemModels = new ArrayList<>();
    private Context mContext;
    /**
     * Highlighted row; 0 by default, so the first country starts highlighted.
     */
    private int index = 0;
    private OnSelectItem onSelectItem;


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTV, codeTV;

        public ViewHolder(View view) {
            super(view);
            nameTV = view.findViewById(R.id.name_tv);
            codeTV = view.findViewById(R.id.area_code_tv);
        }
    }

    public CountryInformationAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference and redraws all rows. index is kept, so it may now point at a
     * different country than before.
     */
    public void setItemModels(List<CountryAreaCode> items) {
        this.itemModels = items;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_code, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (itemModels.size() == 0) {
            return;
        }

        // The name and code of the highlighted row use color_424A74, and all other rows use
        // color_FF333333. Both branches set both views, so a recycled holder loses its old color.
        if (position == index) {
            holder.nameTV.setTextColor(mContext.getResources().getColor(R.color.color_424A74));
            holder.codeTV.setTextColor(mContext.getResources().getColor(R.color.color_424A74));
        } else {
            holder.nameTV.setTextColor(mContext.getResources().getColor(R.color.color_FF333333));
            holder.codeTV.setTextColor(mContext.getResources().getColor(R.color.color_FF333333));
        }
        holder.nameTV.setText(itemModels.get(position).getName());
        holder.codeTV.setText(itemModels.get(position).getAreaCode());
        // The listener is set anew on every bind and captures this bind's position; setItemModels
        // and setIndex rebind all rows and so refresh it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectItem != null) {
                    // The area code string is what arrives as the id argument.
                    onSelectItem.onItemClick(position, itemModels.get(position).getAreaCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    public interface OnSelectItem {
        void onItemClick(int position, String id);
    }

    public OnSelectItem getOnSelectItem() {
        return onSelectItem;
    }

    public void setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }
}
