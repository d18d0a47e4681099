/*
 * Feeds each essence card's horizontal strip of device icons. Every row is a plain ImageView built
 * in code at a fixed size from R.dimen.dp_30, and each icon is circle-cropped by Glide. Entries
 * with no thumbnail show the default device icon, which also serves as placeholder and error
 * image.
 */
package com.telnolix.smallappliances.function.main.essence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;

import java.util.List;

public class EssenceItemDeviceAdapter extends RecyclerView.Adapter {


    private List<EssenceModel.EssenceInfo.DeviceTypesBean> mDataList;
    private OnItemClickListenner onItemClickListenner;
    private Context context;
    private final RequestOptions options;

    public EssenceItemDeviceAdapter(Context context) {
        this.context = context;
        // Circle crop with icon_device_default as placeholder and error image; override makes
        // Glide decode each image at the dp_30 square size.
        options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_device_default)
                .error(R.mipmap.icon_device_default)
                .override(context.getResources().getDimensionPixelSize(R.dimen.dp_30), context.getResources().getDimensionPixelSize(R.dimen.dp_30));

    }

    public void setData(List<EssenceModel.EssenceInfo.DeviceTypesBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // No layout file is used: the row is the ImageView itself, and the right margin from
        // R.dimen.dp_5 spaces the icons apart.
        ImageView ivDevide = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.dp_30), context.getResources().getDimensionPixelOffset(R.dimen.dp_30));
        lp.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp_5), 0);
        ivDevide.setLayoutParams(lp);
        ViewHolder viewHolder = new ViewHolder(ivDevide);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A null entry or a null thumbnail loads the default icon through the same options, so
        // every icon is circular and the same size.
        if (mDataList.get(position) != null && mDataList.get(position).getThumbnail() != null) {
            Glide.with(context).load(mDataList.get(position).getThumbnail()).apply(options)
                    .into(((ViewHolder) holder).ivDevice);
        } else {
            Glide.with(context).load(R.mipmap.icon_device_default).apply(options)
                    .into(((ViewHolder) holder).ivDevice);
        }


    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns null when no list is set or when the position is past the end.
     */
    public EssenceModel.EssenceInfo.DeviceTypesBean getItemData(int position) {
        if (mDataList != null && mDataList.size() > position)
            return mDataList.get(position);
        return null;
    }

    public void setOnItemClickListener(OnItemClickListenner listener) {
        this.onItemClickListenner = listener;
    }

    public interface OnItemClickListenner {
        void itemClick(View v, String djmAssert, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDevice;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a bare ImageView as the item
            // view.
            ivDevice = (ImageView) itemView;
        }
    }



}
