/*
 * Shows five skin-goal tabs, each a label and an icon, and highlights the tab at index. strings,
 * positions and positionsFalse are parallel, so entry i of each belongs to row i. A tap moves the
 * highlight itself through setIndex, which redraws every row, and then passes the tapped position
 * to OnSelectImage. The highlight is therefore updated before the listener is called.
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

public class TopFaceAdapter extends RecyclerView.Adapter<TopFaceAdapter.ViewHolder> {

    private Context context;
    private List<String> strings = new ArrayList<>();
    private OnSelectImage onSelectImage;
    /**
     * Icons for the highlighted tab, in the order of strings.
     */
    private int[] positions;
    /**
     * Icons for tabs that are not highlighted, in the same order as positions.
     */
    private int[] positionsFalse;
    /**
     * Starts at 0, so the first tab is highlighted. Calling setIndex with a value outside 0 to 4
     * leaves no tab highlighted.
     */
    private int index = 0;

    public TopFaceAdapter(Context context){
        this.context = context;
        strings.add("一白遮百丑");
        strings.add("青春不要痘");
        strings.add("告别草莓鼻");
        strings.add("抗老不留痕");
        strings.add("水油平衡肌");
        positionsFalse = new int[]{R.mipmap.btn_white,R.mipmap.btn_acne,R.mipmap.bth_nose,
                R.mipmap.bth_hourglass,R.mipmap.bth_water_and_oil
        };
        positions = new int[]{R.mipmap.ic_white,R.mipmap.ic_acne,R.mipmap.ic_nose,
                R.mipmap.ic_hourglass,R.mipmap.ic_water_and_oil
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
     * Also called from the tap handler. Calling it from outside moves the highlight without
     * notifying OnSelectImage.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_face,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A tap on a row the pending redraw has not placed yet does nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The highlight is set first and the listener is called after, so index already
                // holds the new tab when the listener runs.
                setIndex(position);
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

        // For example, with index 1, row 1 gets C_333333 text and ic_acne, while the other rows
        // get color_FF999999 text and their icons from positionsFalse.
        if(index == position){
            holder.nameTV.setTextColor(context.getResources().getColor(R.color.C_333333));
            holder.positionIV.setImageResource(positions[position]);
        }else {
            holder.nameTV.setTextColor(context.getResources().getColor(R.color.color_FF999999));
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
