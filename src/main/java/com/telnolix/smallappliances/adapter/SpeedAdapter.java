/*
 * RecyclerView adapter that shows a list of strings, one item_key_word row per entry, with each
 * string bound into that row's tv_name text view.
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
 * The gear labels of PositionDialog, one per row item.
 */
public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.ViewHolder> {
    private final Context context;
    private final List<String> items = new ArrayList<>();

    public SpeedAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row's layout params apply while
        // RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_key_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions from 0 to getItemCount() minus one, so the index
        // always lies inside items.
        holder.nameTV.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks the TextView up once per inflated row, so rebinding a recycled row skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;

        ViewHolder(@NonNull View view) {
            super(view);
            nameTV = view.findViewById(R.id.tv_name);
        }
    }
}
