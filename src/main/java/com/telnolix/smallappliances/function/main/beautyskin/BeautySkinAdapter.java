/*
 * Shows the user's devices as a row of round icons with names, from a list of device models. A
 * bound device shows its own name and remote image. An unbound one shows its type name and a local
 * icon picked by its type code. Tapping a bound device opens a control screen picked by the same
 * type code, passing the device number and type as extras. Tapping an unbound device opens the
 * add-device screen through the owning fragment. setData replaces the whole list and redraws every
 * row.
 */
package com.telnolix.smallappliances.function.main.beautyskin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.BeautySkinDeviceModel;
import com.telnolix.smallappliances.function.devices.adddevice.AddDeviceActivity;
import com.telnolix.smallappliances.function.devices.blackhead.ClearBlackHeadActivity;
import com.telnolix.smallappliances.function.devices.hairDrier.HairDrierActivity;
import com.telnolix.smallappliances.function.devices.potentRF.PotentRFActivity;
import com.telnolix.smallappliances.function.devices.rf.RFActivity;

import java.util.ArrayList;
import java.util.List;

public class BeautySkinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Extra key that carries the tapped device's type code to its control screen.
     */
    public static final String DEVICE_TYPE = "device_type";
    /**
     * Extra key that carries the tapped device's number to its control screen.
     */
    public static final String DEVICE_NUMBER = "device_number";
    /**
     * The four type codes below are compared with getDtype() to pick both the placeholder icon and
     * the control screen.
     */
    private final String RFI_TYPE = "HBR2-XB";
    private final String BH_TYPE = "HBE2-XB";
    private final String MR_TYPE = "HBR1-1";
    private final String HD_TYPE = "GH11-1";
    private int mSelPosition = 0;
    /**
     * Starts empty, so getItemCount returns 0 until setData supplies a list.
     */
    private List<BeautySkinDeviceModel> mDataList;
    /**
     * 子项单击事件
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Activities are started through this fragment, so any result comes back to the fragment
     * rather than to the hosting activity.
     */
    private final BeautySkinFragment mBeautySkinFragment;

    public BeautySkinAdapter(Context context, BeautySkinFragment beautySkinFragment){
        mContext = context;
        mBeautySkinFragment = beautySkinFragment;
        mDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // row itself.
        return new BeautySkinAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_beauty_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured by the click listener below; the listener is set again on every bind, so a
        // recycled row never acts on an earlier item.
        final BeautySkinDeviceModel item = mDataList.get(position);
        // The cast holds because onCreateViewHolder only ever builds this ViewHolder type.
        BeautySkinAdapter.ViewHolder viewHolder = (BeautySkinAdapter.ViewHolder)holder;
        //判断设备是否绑定
        if(item.isBound()){
            viewHolder.tvDeviceName.setText(item.getDname());
            // The remote image is circle-cropped and scaled to a dp_70 by dp_70 square, the same
            // as the local icons below.
            Glide.with(mContext)
                    .load(item.getListImage())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).override(mContext.getResources().getDimensionPixelSize(R.dimen.dp_70), mContext.getResources().getDimensionPixelSize(R.dimen.dp_70)))
                    .into(viewHolder.ivDevice);
        }else{
            viewHolder.tvDeviceName.setText(item.getDtypename());
            // Every branch of the switch assigns resId, so this starting value is never the one
            // used.
            int resId = R.mipmap.djm_rf_un_icon;
            String deviceType = item.getDtype();
            // The type must not be null here, because a switch on a null String throws
            // NullPointerException.
            switch (deviceType){
                case RFI_TYPE:
                    resId = R.mipmap.djm_rf_un_icon;;
                    break;
                case MR_TYPE:
                    resId = R.mipmap.djm_potent_rf_un_icon;;
                    break;
                case BH_TYPE:
                    resId = R.mipmap.djm_bh_un_icon;;
                    break;
                case HD_TYPE:
                    resId = R.mipmap.ic_hair_drier_false;;
                    break;
                // Any unknown type code falls back to the RF icon, for example a code of "XYZ"
                // shows djm_rf_un_icon.
                default:
                    resId = R.mipmap.djm_rf_un_icon;
                    break;
            }
            Glide.with(mContext)
                    .load(resId)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).override(mContext.getResources().getDimensionPixelSize(R.dimen.dp_70), mContext.getResources().getDimensionPixelSize(R.dimen.dp_70)))
                    .into(viewHolder.ivDevice);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bound state is read again at tap time, from the same item captured at bind
                // time.
                if(item.isBound()){
                    Intent  intent = new Intent();
                    intent.putExtra(DEVICE_NUMBER,item.getDnumber());
                    intent.putExtra(DEVICE_TYPE,item.getDtype());
                    // Calling equals on the constant means a null type matches no branch and
                    // leaves the intent without a component.
                    if(RFI_TYPE.equals(item.getDtype())){
                        intent.setClass(mContext, RFActivity.class);
                    }else if(BH_TYPE.equals(item.getDtype())){
                        intent.setClass(mContext, ClearBlackHeadActivity.class);
                    }else if(MR_TYPE.equals(item.getDtype())){
                        intent.setClass(mContext, PotentRFActivity.class);
                    }else if(HD_TYPE.equals(item.getDtype())){
                        intent.setClass(mContext, HairDrierActivity.class);
                    }
                    // A type with no screen here opens nothing.
                    if (intent.getComponent() != null) {
                        mBeautySkinFragment.startActivity(intent);
                    }
                }else{//跳转绑定设备界面
                    Intent  intent = new Intent(mContext, AddDeviceActivity.class);
                    // Starting through the fragment sends the result to its onActivityResult, which
                    // reloads the device list.
                    mBeautySkinFragment.startActivityForResult(intent, BeautySkinFragment.ADD_DEVICE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * up on the next redraw.
     */
    public  void setData(List<BeautySkinDeviceModel> dataList){
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Stores the position and redraws all rows.
     */
    public void setSelPosition(int selPosition) {
        mSelPosition = selPosition;
        notifyDataSetChanged();
    }

    /**
     * Looks up the name and image views once per row so rebinding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        ImageView ivDevice;

        ViewHolder(View view) {
            super(view);
            ivDevice = view.findViewById(R.id.iv_device);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
        }
    }

    /**
     * 获取子项单击事件
     */
    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives a clicked position.
     */
    public interface OnItemClickListener {
        void itemClick(int pos);
    }
}
