/*
 * Shows a fixed list of keyword labels, filled with one entry in the constructor, and reports the
 * tapped label's text to an optional OnSelectImage listener. Clicks are wired once per holder in
 * onCreateViewHolder and read the holder's adapter position at tap time.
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

public class KeyWordAdapter extends RecyclerView.Adapter<KeyWordAdapter.ViewHolder> {

    private Context context;
    /**
     * Filled only in the constructor, and no method adds or removes entries, so the row count
     * stays at one.
     */
    private List<String> strings = new ArrayList<>();
    private OnSelectImage onSelectImage;


    public KeyWordAdapter(Context context){
        this.context = context;
        strings.add("射频仪");
    }

    public interface OnSelectImage {
        /**
         * Receives the label string of the tapped row, not its position.
         */
        void onImageClick(String selectType);
    }

    public void setOnSelectImage(OnSelectImage onSelectImage) {
        this.onSelectImage = onSelectImage;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_word,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at creation, because the same holder is
                // rebound to other positions as it is recycled.
                int position = holder.getAdapterPosition();
                // With no listener set, taps are ignored.
                if(onSelectImage != null){
                    onSelectImage.onImageClick(strings.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = strings.get(position);
        holder.nameTV.setText(name);
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameTV;
        public ViewHolder(@NonNull View view) {
            super(view);
            nameTV = view.findViewById(R.id.tv_name);
        }
    }

}
