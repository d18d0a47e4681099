/*
 * RecyclerView adapter for video entries, each row holding a title and a TeachingJzvdStd player.
 * setData replaces the adapter's own list and addData appends to it, and both redraw every row. On
 * each bind the row's player gets the entry's video URL and title and the popup callback given to
 * the constructor. Glide then loads the entry's image into the player's thumbnail.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.function.devices.potentRF.TeachingJzvdStd;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching videos of a device's care area, each in its own player. The popup that lists them
 * steps aside while a video plays full screen.
 */
public class TeachingVideoAdapter extends RecyclerView.Adapter<TeachingVideoAdapter.ViewHolder> {
    private final Context mContext;
    private final TeachingJzvdStd.PopupWindowShow popupWindowShow;
    /**
     * Owned by the adapter. Entries are copied in by addAll, so later changes to the caller's list
     * are not seen, and a null list makes addAll throw a NullPointerException.
     */
    private final List<SecretModel> mDataList = new ArrayList<>();

    public TeachingVideoAdapter(Context context, TeachingJzvdStd.PopupWindowShow popupWindowShow) {
        this.mContext = context;
        this.popupWindowShow = popupWindowShow;
    }

    public void setData(List<SecretModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, as for a further page. notifyDataSetChanged still rebinds
     * every row, including players already on screen.
     */
    public void addData(List<SecretModel> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_teaching_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SecretModel item = mDataList.get(position);
        holder.tvTitle.setText(item.getBigTitle());
        // Called on every bind because a recycled holder still carries the previous row's video
        // and title.
        holder.videoPlay.setUp(item.getVideoUrl(), item.getBigTitle());
        holder.videoPlay.setPopupWindowShow(popupWindowShow);
        Glide.with(mContext).load(item.getShowImg()).into(holder.videoPlay.thumbImageView);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TeachingJzvdStd videoPlay;
        TextView tvTitle;

        ViewHolder(@NonNull View view) {
            super(view);
            videoPlay = view.findViewById(R.id.video_play);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
