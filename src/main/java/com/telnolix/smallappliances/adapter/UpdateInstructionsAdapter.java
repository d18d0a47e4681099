/*
 * RecyclerView adapter that shows a list of strings, one item_key_word row per entry, with the
 * whole list replaced through setItemModels.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the update dialog's "what's new" list.
 */
public class UpdateInstructionsAdapter extends RecyclerView.Adapter<UpdateInstructionsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before any list is set.
     */
    private List<String> itemModels = new ArrayList<>();

    public UpdateInstructionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list without copying it. The list must not be null, since getItemCount
     * calls size on it.
     */
    public void setItemModels(List<String> itemModels) {
        this.itemModels = itemModels;
        // There is no diffing, so every row is rebound even when only one line changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_key_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameTV.setText(itemModels.get(position));
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;

        ViewHolder(@NonNull View view) {
            super(view);
            nameTV = view.findViewById(R.id.tv_name);
        }
    }
}
