/*
 * Lists the items of a skin test record as rows of a name and a level. setItemModels stores the
 * Customized record and uses its record items as the row list. Each bound row shows the item name
 * and either the record's skin type, for the item named "肤质", or a level word from getExtent.
 * setSkinTypeDetailsList only changes how many rows are counted while the record list is empty.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.Customized;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.TestReportItemModel;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.ViewHolder>  {

    private List<TestReportItemModel> itemModels;
    /**
     * Read only for its size in getItemCount; no row draws its text from it.
     */
    private List<FaceTestReportModel.TestItemModel> skinTypeDetailsList;
    private Context mContext;
    /**
     * Kept so onBindViewHolder can fetch the skin type. It stays null until setItemModels runs,
     * and rows only bind after that call fills itemModels.
     */
    private Customized customized;

    public FaceAdapter(Context context){
        itemModels = new ArrayList<>();
        skinTypeDetailsList = new ArrayList<>();
        this.mContext = context;

    }

    public void setItemModels(Customized customized) {
        this.customized = customized;
        // The row list is the record's own list, held by reference, so setItemModels needs a
        // non-null record.
        this.itemModels = customized.getRecordItem();
        notifyDataSetChanged();
    }

    public void setSkinTypeDetailsList(List<FaceTestReportModel.TestItemModel> skinTypeDetailsList) {
        this.skinTypeDetailsList = skinTypeDetailsList;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin_color,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(itemModels.size() == 0) return;
        // The skin-type row shows text from the record rather than a level, and it is found by its
        // name.
        if(itemModels.get(position).getName().equals("肤质")){
            holder.levelTV.setText(customized.getSkinType());
        }else {
            holder.levelTV.setText(getExtent(itemModels.get(position).getLevel()));
        }
        holder.nameTV.setText(itemModels.get(position).getName());
    }


    @Override
    public int getItemCount() {
        // With no record items, the count falls back to the detail list, and onBindViewHolder
        // returns early for those rows, so they keep the layout's default content.
        if(itemModels.size() == 0){
            return skinTypeDetailsList.size();
        }
        return itemModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameTV,levelTV;

        public ViewHolder(@NonNull View view) {
            super(view);
            nameTV = view.findViewById(R.id.name_tv);
            levelTV = view.findViewById(R.id.level_tv);
        }
    }


    /**
     * Maps a level to its text: 0 to R.string.no, 1 to mild, 2 to general, 3 to serious. Any other
     * value, such as -1 or 4, gives the same text as 0. For example, level 2 returns the general
     * string.
     */
    private String getExtent(int level){
        switch (level){
            case 0:
                return mContext.getResources().getString(R.string.no);
            case 1:
                return mContext.getResources().getString(R.string.mild);
            case 2:
                return mContext.getResources().getString(R.string.general);
            case 3:
                return mContext.getResources().getString(R.string.serious);
            default:
                return mContext.getResources().getString(R.string.no);
        }
    }




}
