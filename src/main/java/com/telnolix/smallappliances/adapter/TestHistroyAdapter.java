/*
 * Shows a history of AI photos as rows of a rounded image and a formatted creation time, with one
 * row marked as selected. index holds the selected position and starts at 0. A tap moves index to
 * that row, tells OnSelectImage which photo was chosen, then redraws all rows. onBindViewHolder
 * gives the selected row a larger image and the selected background, and every other row a smaller
 * image and the plain background. It uses setViewFullScreen to resize the ImageView before Glide
 * loads into it.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AIPhoto;
import com.telnolix.smallappliances.function.devices.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TestHistroyAdapter extends RecyclerView.Adapter<TestHistroyAdapter.ViewHolder> {

    /**
     * Replaced whole by setAiPhotoList or by the list constructor, and held by reference rather
     * than copied.
     */
    private List<AIPhoto> aiPhotoList = new ArrayList<>();
    private Context context;
    private OnSelectImage onSelectImage;
    private int index = 0;
    /**
     * Each constructor overwrites this with a 30-pixel rounded-corner transform, which every image
     * load shares.
     */
    RequestOptions requestOptions = new RequestOptions();

    public TestHistroyAdapter(Context context){
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        this.context = context;
    }

    public interface OnSelectImage {
        void onImageClick(AIPhoto selectType);
    }

    public void setOnSelectImage(OnSelectImage onSelectImage) {
        this.onSelectImage = onSelectImage;
    }


    /**
     * Takes the photo list directly and sets no context. setContext must therefore be called
     * before rows are bound, because onBindViewHolder loads images and backgrounds through
     * context.
     */
    public TestHistroyAdapter(List<AIPhoto> fruitList){
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        aiPhotoList = fruitList;
    }

    public List<AIPhoto> getAiPhotoList() {
        return aiPhotoList;
    }

    /**
     * Leaves index unchanged, so the selection stays on the same position in the new list. If the
     * new list has no row at that position, no row shows as selected.
     */
    public void setAiPhotoList(List<AIPhoto> aiPhotoList) {
        this.aiPhotoList = aiPhotoList;
        notifyDataSetChanged();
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

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_photo_test_histroy,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A tap on a row the pending redraw has not placed yet does nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                index = position;
                if(onSelectImage != null){
                    onSelectImage.onImageClick(aiPhotoList.get(position));
                }
                // A full redraw rebinds both the previously selected row and the new one, so the
                // old row shrinks and the new row grows in one pass.
                notifyDataSetChanged();

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIPhoto aiPhoto = aiPhotoList.get(position);
        holder.CreateTime.setText(DateUtil.formateTrackTime(aiPhoto.getCreateDate()));
        // Both branches load the same image with the same options; they differ only in size and
        // background.
        if(position == index){
            Glide.with(context).load(aiPhoto.getPrototype()).apply(requestOptions).into(setViewFullScreen(holder.aiImage,true));
            holder.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_select_ai_photo));
        }else {
            holder.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_no_select_ai_photo));
            Glide.with(context).load(aiPhoto.getPrototype()).apply(requestOptions).into(setViewFullScreen(holder.aiImage,false));
        }
    }

    @Override
    public int getItemCount() {
        return aiPhotoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView CreateTime;
        ImageView aiImage;
        RelativeLayout relativeLayout;
        public ViewHolder(@NonNull View view) {
            super(view);
            aiImage = view.findViewById(R.id.user_photo);
            CreateTime = view.findViewById(R.id.time_tv);
            relativeLayout = view.findViewById(R.id.image_rl);
        }
    }

    // 选中项放大显示，其余项缩小显示
    private ImageView setViewFullScreen(ImageView view,boolean isEnlarge){
        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);

        // Sizes are the pixels of a 3x screen, scaled to this one: 200×260 when selected and
        // 180×230 otherwise.
        float scale = view.getResources().getDisplayMetrics().density / 3;
        // For example, on a density-2 screen the scale is about 0.667, so the selected image
        // becomes 133×173 pixels and the others 120×153. The int cast drops the fraction.
        if(isEnlarge){
            layoutParams.width = (int) (200 * scale);
            layoutParams.height = (int) (260 * scale);
        }else {
            layoutParams.width = (int) (180 * scale);
            layoutParams.height = (int) (230 * scale);
        }
        // Setting new params requests a fresh layout, so the resize shows on the next layout pass.
        // The same view is returned so it can go straight into Glide's into().
        view.setLayoutParams(layoutParams);
        return view;
    }



}
