/*
 * Backs a list of devices being added, one row per ItemDevice, with each row showing name, device
 * number and add status. The list starts null and is created by the first add. Each mutator
 * changes the list, then calls notifyDataSetChanged so getView redraws the rows. getView maps the
 * status code to text and a spinning loader icon. It also hands row clicks to an optional listener
 * along with the row's device.
 */
package com.telnolix.smallappliances.function.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.bean.ItemDevice;

import java.util.ArrayList;

public class DevicesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until the first addData or addHeadData call; getCount reports 0 while it is null.
     */
    private ArrayList<ItemDevice> itemDevices;
    private OnItemClickListener onItemClickListener;

    public DevicesAdapter(Context context){
        this.context = context;
    }
    public void addData(ItemDevice itemDevice){
        if(itemDevices==null){
            itemDevices = new ArrayList<ItemDevice>();
        }
        itemDevices.add(itemDevice);
        notifyDataSetChanged();
    }
    /**
     * Inserting at index 0 shifts every existing position up by one, so positions saved earlier
     * for setStatus(int, int) now point at different devices.
     */
    public void addHeadData(ItemDevice itemDevice){
        if(itemDevices==null){
            itemDevices = new ArrayList<ItemDevice>();
        }
        itemDevices.add(0,itemDevice);
        notifyDataSetChanged();
    }

    /**
     * Notifies even when the list was already empty or null.
     */
    public void clearData(){
        if(itemDevices!=null&&itemDevices.size()>0){
            itemDevices.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first device whose id matches; deviceid must be non-null, since equals is
     * called on it.
     */
    public void removeData(String deviceid){
        if(itemDevices!=null&&itemDevices.size()>0){
            for(int i=0;i<itemDevices.size();i++){
                if(deviceid.equals(itemDevices.get(i).getDeviceid())){
                    itemDevices.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position must be within 0 to size-1 or get throws; nothing happens and no redraw occurs on a
     * null or empty list.
     */
    public void setStatus(int position,int status){
        if(itemDevices!=null&&itemDevices.size()>0){
            itemDevices.get(position).setStatus(status);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates only the first matching device and redraws only when a match is found.
     */
    public void setStatus(String deviceid,int status){
        if(itemDevices!=null&&itemDevices.size()>0){
            for(int i=0;i<itemDevices.size();i++){
               if(itemDevices.get(i).getDeviceid().equals(deviceid)){
                   itemDevices.get(i).setStatus(status);
                   notifyDataSetChanged();
                   break;
               }
            }
        }
    }


    @Override
    public int getCount() {
        return itemDevices==null?0:itemDevices.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here; the click callback passes the ItemDevice directly instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row carries the holder stored in its tag when it was first inflated, so the
        // views are bound only once per row.
        if (view != null) {
            holder = (ViewHolder)view.getTag();
        }else{
            view= LayoutInflater.from(context).inflate(R.layout.item_add_device,viewGroup,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.deviceName.setText("设备名称："+itemDevices.get(position).getDeviceName());
        // Colons are stripped and letters upper-cased, so "ab:cd:01" shows as "ABCD01".
        holder.deviceIdTV.setText("设备编号："+itemDevices.get(position).getDeviceid().replace(":","").toUpperCase());
        // Codes: 0 clears the text, 1 shows "added" and 3 shows "add failed", and both of these
        // hide the loader. 2 shows the spinning loader and leaves the text unchanged. Any other
        // code clears the text but leaves the loader as it was.
        if(itemDevices.get(position).getStatus()==0){
            holder.status.setText("");
            stopLoadAnimation(holder.load);
        }else if(itemDevices.get(position).getStatus()==1){
            holder.status.setText("已添加");
            stopLoadAnimation(holder.load);
        }else if(itemDevices.get(position).getStatus()==2){
            startLoadAnimation(holder.load);
        }else if(itemDevices.get(position).getStatus()==3){
            holder.status.setText("添加失败");
            stopLoadAnimation(holder.load);
        }else{
            holder.status.setText("");
        }

        // The handler is attached only if a listener was already set when the row was drawn. It
        // captures this position and reads the list at click time.
        if(onItemClickListener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null&&itemDevices!=null&&itemDevices.size()>0){
                        onItemClickListener.onItemClick(position,itemDevices.get(position));
                    }
                }
            });
        }
        return view;
    }


    //开始动画
    private void startLoadAnimation(ImageView img) {
        Animation myAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RESTART, 0.5F, RotateAnimation.RESTART, 0.5F);
        // A repeat count of -1 spins forever, one full turn per 1000 ms, at constant speed.
        myAnimation.setRepeatCount(-1);// 设置重复次数
        myAnimation.setDuration(1000);
        myAnimation.setInterpolator(new LinearInterpolator());
        img.setVisibility(View.VISIBLE);
        img.setAnimation(myAnimation);
    }

    // 暂停动画
    private void stopLoadAnimation(ImageView img) {
        // Stops the spin and removes the icon from layout.
        img.clearAnimation();
        img.setVisibility(View.GONE);
    }

    class ViewHolder{

        @BindView(R.id.item_tv_device_name)
        TextView deviceName;
        @BindView(R.id.device_id_tv)
        TextView deviceIdTV;
        @BindView(R.id.item_tv_device_status)
        TextView status;
        @BindView(R.id.item_iv_load)
        ImageView load;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Affects only rows drawn after this call, since handlers are attached in getView.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos, ItemDevice itemDevice);
    }
}
