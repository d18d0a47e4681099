/*
 * Shows AiImage thumbnails in a RecyclerView with one highlighted row at index. A tap moves the
 * highlight to the tapped row, rebinds all rows and then passes the position to the OnSelectImage
 * listener. Each row's label comes from the image name. The highlighted row shows the label in a
 * bottom bar, while the other rows show it as a top label.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AiImage;

import java.util.ArrayList;
import java.util.List;

public class AIPhotoFaceAdapter extends RecyclerView.Adapter<AIPhotoFaceAdapter.ViewHolder> {

    private List<AiImage> aiImages = new ArrayList<>();
    /**
     * Highlighted position; it starts at 0, so the first item is highlighted before any tap. It is
     * not checked against the list size.
     */
    private int index = 0;
    private Context context;
    private OnSelectImage onSelectImage;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView aiImage;
        TextView aiName;
        TextView bottomName;
        RelativeLayout bottomRL;

        public ViewHolder(View view) {
            super(view);
            aiImage = view.findViewById(R.id.user_photo);
            aiName = view.findViewById(R.id.photo_name);
            bottomName = view.findViewById(R.id.bottom_photo_name);
            bottomRL = view.findViewById(R.id.bottom_rl);

        }
    }

    public AIPhotoFaceAdapter(Context context) {
        this.context = context;
    }

    public AIPhotoFaceAdapter(List<AiImage> url, Context context) {
        this.aiImages = url;
        this.context = context;
    }

    public void setOnSelectImage(OnSelectImage onSelectImage) {
        this.onSelectImage = onSelectImage;
    }

    public List<AiImage> getAiImages() {
        return aiImages;
    }

    public void setAiImages(List<AiImage> aiImages) {
        this.aiImages = aiImages;
        notifyDataSetChanged();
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
     * notifyDataSetChanged rebinds every row, so both the old and the new highlighted rows redraw.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_photo_face_histroy, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because a recycled holder may now show another item. If the
                // item is pending removal this is RecyclerView.NO_POSITION (-1), and an index of
                // -1 highlights no row.
                int pos = holder.getAdapterPosition();
                AIPhotoFaceAdapter.this.setIndex(pos);
                // The listener sees the position after the highlight has already moved.
                if (onSelectImage != null){
                    onSelectImage.onImageClick(pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AiImage aiImage = aiImages.get(position);
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(context).load(aiImage.getUrl()).apply(options).into(holder.aiImage);
        String name = aiImage.getName();
        // "prototype", "brown" and "pink" get their own labels; any other name, for example
        // "gray", falls to the last branch.
        if (name.equals("prototype")) {
            holder.bottomName.setText("原图");
            holder.aiName.setText("原图");
        } else if (name.equals("brown")) {
            holder.bottomName.setText("棕色图");
            holder.aiName.setText("棕色图");
        } else if (name.equals("pink")) {
            holder.bottomName.setText("敏感图");
            holder.aiName.setText("敏感图");
        } else {
            holder.bottomName.setText("黑白图");
            holder.aiName.setText("黑白图");
        }
        // With index 2, rows 0 and 1 show the top label and hide the bar, while row 2 shows the
        // bar and hides the label.
        if (index == position){
            holder.bottomRL.setVisibility(View.VISIBLE);
            holder.aiName.setVisibility(View.GONE);
        }else {
            holder.bottomRL.setVisibility(View.GONE);
            holder.aiName.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return aiImages.size();
    }

    public interface OnSelectImage{
        void onImageClick(int position);
    }
}
