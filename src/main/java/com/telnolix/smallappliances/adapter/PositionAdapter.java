/*
 * Shows six body-area tabs, each a name with an icon, and highlights the tab at index. strings,
 * positions and positionsFalse are parallel, so entry i of each belongs to row i. The row at index
 * gets its icon from positions, and the other rows get theirs from positionsFalse. A tap only
 * reports its position to OnSelectImage, so the highlight moves only when a caller passes a
 * position to setIndex.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolix.smallappliances.R;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter<PositionAdapter.ViewHolder> {

    private Context context;
    private List<String> strings = new ArrayList<>();
    private OnSelectImage onSelectImage;
    /**
     * Icons for the highlighted row, one per entry in strings and in the same order. Adding a tab
     * means adding to all three lists.
     */
    private int[] positions;
    /**
     * Icons for rows that are not highlighted, in the same order as positions.
     */
    private int[] positionsFalse;
    /**
     * Starts at 0, so the first tab is highlighted until setIndex is called. A value outside 0 to
     * 5 leaves every row unhighlighted.
     */
    private int index = 0;

    public PositionAdapter(Context context){
        this.context = context;
        strings.add("下颌");
        strings.add("面颊");
        strings.add("眼周");
        strings.add("额头");
        strings.add("颈部");
        strings.add("手部");
        positions = new int[]{R.mipmap.btn_cmandible,R.mipmap.btn_cheek,R.mipmap.btn_periocular,
                R.mipmap.btn_forehead,R.mipmap.btn_neck,R.mipmap.btn_hand
        };
        positionsFalse = new int[]{R.mipmap.btn_cmandible_false,R.mipmap.btn_cheek_false,R.mipmap.btn_periocular_false,
                R.mipmap.btn_forehead_false,R.mipmap.btn_neck_false,R.mipmap.btn_hand_false
        };

    }

    public interface OnSelectImage {
        void onImageClick(int selectType);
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

    public int getIndex() {
        return index;
    }

    /**
     * Redraws every row, so the old highlight clears and the new one shows.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens, since the holder may have been recycled to another
                // row.
                int position = holder.getAdapterPosition();
                if(onSelectImage != null){
                    onSelectImage.onImageClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = strings.get(position);
        holder.nameTV.setText(name);
        // For example, with index 2, row 2 shows btn_periocular and the other five rows show their
        // _false icons.
        if(index == position){

            holder.positionIV.setImageResource(positions[position]);
        }else {
            holder.positionIV.setImageResource(positionsFalse[position]);
        }
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameTV;
        ImageView positionIV;
        public ViewHolder(@NonNull View view) {
            super(view);
            nameTV = view.findViewById(R.id.tv_name);
            positionIV = view.findViewById(R.id.position_iv);
        }
    }

}
