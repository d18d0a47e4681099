/*
 * Shows a list of EssenceInfo items as rows of a rounded image and a name, and opens
 * EssenceDetailActivity for the item whose image is tapped. The list starts empty and is replaced
 * whole by setItemModels, which redraws every row. onBindViewHolder loads each image through Glide
 * with the requestOptions built once in the constructor, then wires a click listener that sends
 * the item under the ESSENCE_ITEM key.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.function.main.essence.EssenceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder>  {

    /**
     * Held by reference and not copied, so the adapter shows whatever list object the caller last
     * passed to setItemModels.
     */
    private List<EssenceModel.EssenceInfo> itemModels;
    private Context mContext;
    /**
     * Built once per adapter and reused for every row, so every image shares the same corner
     * radius and placeholder.
     */
    private RequestOptions requestOptions;
    public String ESSENCE_ITEM = "essence_item";

    public  DeviceAdapter(Context context){
        itemModels = new ArrayList<>();
        this.mContext = context;

        // The radius is dp_5 converted to whole pixels for this screen, so corners keep the same
        // physical size across densities.
        RoundedCorners roundedCorners = new RoundedCorners(
                mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5)   // 设置圆角，同 layout_radius ，mContext 为 context 上下文
        );

        // 通过 RequestOptions 设置圆角变换和占位图
        requestOptions = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.icon_default);
    }

    public void setItemModels(List<EssenceModel.EssenceInfo> itemModels) {
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_essence,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(itemModels.size() == 0) return;
        setDevicePhoto(holder.imageView,itemModels.get(position));
        holder.nameTV.setText(itemModels.get(position).getName());

        // The listener is set again on each bind, so a recycled holder replaces the previous row's
        // listener. The position is the one passed to this bind, and the item is looked up in the
        // current list only when the tap happens.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // EssenceDetailActivity reads the item under ESSENCE_ITEM.
                intent.putExtra(ESSENCE_ITEM, itemModels.get(position));
                // The activity is started from the context given to the constructor or setContext,
                // not from the clicked view.
                intent.setClass(mContext, EssenceDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView nameTV;

        public ViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.device_iv);
            nameTV = view.findViewById(R.id.name_tv);
        }
    }

    private void setDevicePhoto(ImageView imageView,EssenceModel.EssenceInfo essenceInfo){
        // The error image is set on the shared options before each load, so a load that fails
        // shows this image instead of the placeholder.
        requestOptions.error(R.mipmap.btn_apple_muscle);
        // Glide ties the request to mContext, and into() replaces any earlier request on a
        // recycled ImageView before starting this one.
        Glide.with(mContext).load(essenceInfo.getShowImg()).apply(requestOptions).into(imageView);
    }




}
