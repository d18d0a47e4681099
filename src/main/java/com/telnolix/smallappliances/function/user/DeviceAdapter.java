/*
 * Renders each DeviceModel as a row with name, number, a times value, a rounded time total and an
 * image loaded by Glide. Each bind attaches two listeners. The use button opens the control screen
 * matching the device type code, passing number and type as extras. The video icon opens
 * PlayVideoActivity, or shows a toast when no video exists. The list is held by reference, and the
 * add and delete helpers change it in place and refresh the whole view.
 */
package com.telnolix.smallappliances.function.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.DeviceModel;
import com.telnolix.smallappliances.function.devices.blackhead.ClearBlackHeadActivity;
import com.telnolix.smallappliances.function.devices.hairDrier.HairDrierActivity;
import com.telnolix.smallappliances.function.devices.potentRF.PotentRFActivity;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;
import com.telnolix.smallappliances.function.video.PlayVideoActivity;
import com.telnolix.smallappliances.view.RoundImageView;
import com.project.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    /**
     * Extra keys under which the device number and type reach the control screens.
     */
    public static final String DEVICE_NUMBER = "device_number";
    public static final String DEVICE_TYPE = "device_type";
    /**
     * Type codes matched against getDtype to pick the screen opened by the use button; MR_TYPE
     * also hides the video icon.
     */
    private final String RFI_TYPE = "HBR2-XB";
    private final String BH_TYPE = "HBE2-XB";
    private final String MR_TYPE = "HBR1-1";
    private final String HD_TYPE = "GH11-1";
    private Context context;
    private List<DeviceModel> mDataList;
    private int imgWidth;
    private final RequestOptions options;

    public DeviceAdapter(Context context) {
        this.context = context;
        RoundedCorners roundedCorners = new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.dp_5));
        // Images are shown without transformation, with icon_default as the placeholder.
        options = RequestOptions.noTransformation()
                .placeholder(R.mipmap.icon_default);

    }

    public void setData(List<DeviceModel> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<DeviceModel>();
        }
        // Stores the caller's list itself, so later add and delete calls change that same list.
        mDataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final DeviceModel item = mDataList.get(position);
        viewHolder.tvDeviceName.setText(item.getDname());
        viewHolder.tvDnumber.setText(item.getDnumber());
        int time;
        // Rounds doTime up to whole multiples of 60: 120 gives 2, 121 gives 3. A value that is not
        // a number makes parseInt throw.
        if (Integer.parseInt(item.getDoTime()) % 60 == 0) {
            time = Integer.parseInt(item.getDoTime()) / 60;
        } else {
            time = Integer.parseInt(item.getDoTime()) / 60 + 1;
        }
        // Appending an empty string sends text to setText; passing the int would be read as a
        // resource ID.
        viewHolder.tvCountTime.setText(time + "");
        viewHolder.tvCountNum.setText(item.getTimes());
        viewHolder.tvDnumber.setText(item.getDnumber());
        Glide.with(context).load(item.getListImage())
                .apply(options)
                .into(viewHolder.ivDevice);
        // Visibility is set in both branches because recycled rows may carry the previous row's
        // state.
        if (MR_TYPE.equals(item.getDtype())) {
            viewHolder.ivDeviceVideo.setVisibility(View.GONE);
        } else {
            viewHolder.ivDeviceVideo.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's item, so a recycled row always acts on the device it
        // currently shows.
        viewHolder.btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(DEVICE_NUMBER, item.getDnumber());
                intent.putExtra(DEVICE_TYPE, item.getDtype());
                if (RFI_TYPE.equals(item.getDtype())) {
                    intent.setClass(context, RFActivity.class);
                } else if (BH_TYPE.equals(item.getDtype())) {
                    intent.setClass(context, ClearBlackHeadActivity.class);
                } else if (MR_TYPE.equals(item.getDtype())) {
                    intent.setClass(context, PotentRFActivity.class);
                }else if (HD_TYPE.equals(item.getDtype())) {
                    intent.setClass(context, HairDrierActivity.class);
                }
                // A type with no screen here opens nothing.
                if (intent.getComponent() != null) {
                    // context is whatever the adapter was built with; DeviceActivity passes
                    // itself, so the start happens from an activity.
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.ivDeviceVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and the empty string alike, and both lead to the
                // toast.
                if (TextUtils.isEmpty(item.getDoVideo())) {
                    ToastUtil.show(context, "暂无操作视频");
                } else {
                    Intent intent = new Intent();
                    // The address goes under the literal key video_url, not one of the class
                    // constants.
                    intent.putExtra("video_url", item.getDoVideo());
                    intent.setClass(context, PlayVideoActivity.class);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A list never set counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }


    public List<DeviceModel> getmDataList() {
        return mDataList;
    }

    public DeviceModel getItemData(int postion) {
        // Returns null when no list is set or the position is at or past the end.
        if (mDataList != null && mDataList.size() > postion) {
            return mDataList.get(postion);
        }
        return null;
    }

    public void delItemData(int postion) {
        if (mDataList != null && mDataList.size() > postion) {
            // Removes by index, then redraws all rows rather than notifying a single removal.
            mDataList.remove(postion);
            notifyDataSetChanged();
        }
    }

    public void addDataItem(DeviceModel path) {
        // Creates a list only when none has been set; otherwise the item joins the list passed to
        // setData.
        if (mDataList == null) {
            mDataList = new ArrayList<DeviceModel>();
        }
        mDataList.add(path);
        notifyDataSetChanged();
    }

    public void addDataList(List<DeviceModel> path) {
        if (mDataList == null) {
            mDataList = new ArrayList<DeviceModel>();
        }
        mDataList.addAll(path);
        notifyDataSetChanged();
    }


    /**
     * Looks up every row view once at creation so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView ivDevice;
        TextView tvDeviceName;
        ImageView ivDeviceVideo;
        TextView tvDnumber;
        Button btnUse;

        TextView tvCountTime;

        TextView tvCountNum;

        ViewHolder(View item) {
            super(item);
            ivDevice = item.findViewById(R.id.iv_device);
            tvDeviceName = item.findViewById(R.id.tv_device_name);
            ivDeviceVideo = item.findViewById(R.id.iv_device_video);
            tvDnumber = item.findViewById(R.id.tv_dnumber);
            btnUse = item.findViewById(R.id.btn_use);
            tvCountTime = item.findViewById(R.id.tv_count_time);
            tvCountNum = item.findViewById(R.id.tv_count_num);
        }
    }
}
