/*
 * Shows picked image paths as square, rounded thumbnails in a grid, followed by one add tile while
 * fewer than four are held. Tapping a thumbnail opens PreviewImageActivity on the whole list at
 * that position; tapping its delete icon removes the path and tells the listener, and tapping the
 * add tile asks the listener for a new image. Paths enter through addDataItem, addDataList or
 * setData, and each change redraws the whole grid.
 */
package com.telnolix.smallappliances.function.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.DisplayUtils;
import com.telnolix.smallappliances.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: TODO(意见反馈图片适配器)
 */
public class FeedbackAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until the first image is added; getItemCount and onBindViewHolder treat null as an
     * empty grid with only the add tile.
     */
    private ArrayList<String> mDataList;
    /**
     * Side length of each square tile, recomputed for each new holder.
     */
    private int imgWidth;
    /**
     * Rounded-corner transform with a dp_5 radius, built once and applied to every thumbnail.
     */
    private final RequestOptions options;
    private OnItemAddListenner onItemAddListenner;

    public FeedbackAdapter(Context context) {
        this.context = context;
        RoundedCorners roundedCorners = new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        options = RequestOptions.bitmapTransform(roundedCorners);
    }

    public void setData(ArrayList<String> mDataList) {
        if (null == this.mDataList) {
            this.mDataList = new ArrayList<>();
        }
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback, parent, false));
        // Four tiles share the screen width minus dp_85: on a 1080 px screen where dp_85 is 240
        // px, each tile is (1080 - 240) / 4 = 210 px.
        imgWidth = (DisplayUtils.getScreenWidth(context)
                - context.getResources().getDimensionPixelOffset(R.dimen.dp_85)) / 4;
        ViewGroup.LayoutParams lp = viewHolder.ivFb.getLayoutParams();
        lp.height = lp.width = imgWidth;
        viewHolder.ivFb.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A position shows an image unless it is the last tile while fewer than four images are
        // held: with two images, positions 0 and 1 are thumbnails and 2 is the add tile; with
        // four, every position is a thumbnail.
        if (null != mDataList && (mDataList.size() >= 4 || position != mDataList.size())) {
            viewHolder.ivAdd.setVisibility(View.GONE);
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            Glide.with(context).load(mDataList.get(position)).apply(options).into(viewHolder.ivFb);
            viewHolder.ivFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    // Passes the whole list so the preview can page through every image, starting
                    // at the tapped one.
                    intent.putStringArrayListExtra(PreviewImageActivity.PREVIEW_PAHT, mDataList);
                    intent.putExtra(PreviewImageActivity.SEL_POSITION, position);
                    // The context comes from the caller, and FeedbackActivity supplies the
                    // application context; starting an activity from a non-activity context
                    // requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the path first, then lets the activity lower its count.
                    delItemData(position);
                    if (null != onItemAddListenner) {
                        onItemAddListenner.delImage();
                    }
                }
            });
        } else {
            // The add tile shows a background drawable instead of a thumbnail and hides the delete
            // icon.
            viewHolder.ivFb.setImageDrawable(context.getResources().getDrawable(R.drawable.essence_bg));
            viewHolder.ivAdd.setVisibility(View.VISIBLE);
            viewHolder.ivFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemAddListenner) {
                        onItemAddListenner.addImage();
                    }
                }
            });
            viewHolder.ivDel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (null != mDataList) {
            // One extra tile for adding while under four images: three images give four tiles, and
            // four images also give four.
            return mDataList.size() < 4 ? mDataList.size() + 1 : mDataList.size();
        }
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView ivFb;
        ImageView ivDel;
        ImageView ivAdd;

        ViewHolder(View item) {
            super(item);
            ivFb = item.findViewById(R.id.iv_fb);
            ivDel = item.findViewById(R.id.iv_del);
            ivAdd = item.findViewById(R.id.iv_add);
        }
    }

    /**
     * Returns the held list itself, or null when nothing was ever added.
     */
    public List<String> getmDataList() {
        return mDataList;
    }

    /**
     * 获取对应的item
     *
     * @param position
     * @return 对应item的数据，没有则返回null
     */
    public String getItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * 删除对应的item
     *
     * @param position
     */
    public void delItemData(int position) {
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
            // Redraws every tile, so click listeners are bound again with the new positions.
            notifyDataSetChanged();
        }
    }

    /**
     * 添加item
     *
     * @param picPath
     */
    public void addDataItem(String picPath) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // No limit is checked here; the four-image limit comes only from hiding the add tile.
        mDataList.add(picPath);
        notifyDataSetChanged();
    }

    /**
     * 添加多个item
     */
    public void addDataList(List<String> list) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加、删除图片的回调
     */
    public interface OnItemAddListenner {
        void addImage();

        void delImage();
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOnItemAddListenner(OnItemAddListenner onItemAddListenner) {
        this.onItemAddListenner = onItemAddListenner;
    }

}
