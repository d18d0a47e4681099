/*
 * Shows skin-analysis report rows in a RecyclerView, one per TestReportItemModel. Binding turns
 * the item's Chinese problem name into a type icon and sets the name. It maps the item's level to
 * a face icon through setPhiz and to a severity text through getExtent. A tap passes the row's
 * adapter position to OnSelectImage. setmDataList does not notify, so a list set after the adapter
 * is attached appears only after the caller notifies.
 */
package com.telnolix.smallappliances.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.TestReportItemModel;

import java.util.ArrayList;
import java.util.List;

public class DarkSpotsAdapter extends RecyclerView.Adapter<DarkSpotsAdapter.ViewHolder> {

    private Context context;
    private List<TestReportItemModel> mDataList = new ArrayList<>();
    private OnSelectImage onSelectImage;
    public void setOnSelectImage(OnSelectImage onSelectImage) {
        this.onSelectImage = onSelectImage;
    }


    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setmDataList(List<TestReportItemModel> mDataList) {
        this.mDataList = mDataList;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DarkSpotsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated ViewHolder binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTV;
        @BindView(R.id.analyze_report_pores_tv)
        TextView analyzeReportPoresTV;
        @BindView(R.id.analyze_report_pores_iv)
        ImageView analyzeReportPoresIV;
        @BindView(R.id.report_smile_iv)
        ImageView reportSmileIV;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem_analysis_top, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at click time, since the holder may have been rebound to another row after
                // it was created.
                int pos = holder.getAdapterPosition();
                if (onSelectImage != null){
                    onSelectImage.onImageClick(pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TestReportItemModel itemModel = mDataList.get(position);
        // The name picks a type id and the id picks the icon: "毛孔" gives 4 and the pores icon. A
        // name outside the six cases keeps -1 and matches no case. The view then keeps whatever
        // image it had, which on a recycled holder is the earlier row's icon.
        int typeId = -1;
        switch (itemModel.getName()){
            case "色斑":
                typeId = 0;
                break;
            case "痘痘":
                typeId = 1;
                break;
            case "细纹":
                typeId = 2;
                break;
            case "黑眼圈":
                typeId = 3;
                break;
            case "毛孔":
                typeId = 4;
                break;
            case "黑头":
                typeId = 5;
                break;
        }
        switch (typeId){
            case 0:
                holder.analyzeReportPoresIV.setImageResource(R.mipmap.icon_analyze_report_spots);
                break;
            case 1:
                holder.analyzeReportPoresIV.setImageResource(R.mipmap.icon_analyze_report_blain);
                break;
            case 2:
                holder.analyzeReportPoresIV.setImageResource(R.mipmap.icon_analyze_report_wrinkles);
                break;
            case 3:
                holder.analyzeReportPoresIV.setImageResource(R.mipmap.icon_analyze_report_dark_orbit);
                break;
            case 4:
                holder.analyzeReportPoresIV.setImageResource(R.mipmap.icon_analyze_report_pores);
                break;
            case 5:
                holder.analyzeReportPoresIV.setImageResource(R.mipmap.icon_analyze_report_black_head);
                break;
        }

        holder.nameTV.setText(itemModel.getName());
        setPhiz(holder.reportSmileIV, itemModel.getLevel());
        // The same level feeds both setPhiz and getExtent, so for level 5 the text shows
        // R.string.no while the face icon is left unchanged.
        holder.analyzeReportPoresTV.setText(getExtent(itemModel.getLevel()));

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnSelectImage{
        void onImageClick(int position);
    }


    /**
     * 小脸
     */
    private void setPhiz(ImageView imageView, int phiz) {
        // Level 0 shows the smile icon, 1 and 2 share one icon, and 3 shows the cry icon. Any
        // other level sets nothing, leaving the view's previous image.
        switch (phiz) {
            case 0:
                imageView.setImageResource(R.mipmap.report_smile_icon);
                break;
            case 1:
            case 2:
                imageView.setImageResource(R.mipmap.report_slience_icon);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.report_cry_icon);
                break;
        }
    }

    private String getExtent(int phiz){
        String ext = "";
        // Levels 1, 2 and 3 give the mild, general and serious strings; 0 and any other value,
        // such as 5, give the R.string.no text.
        switch (phiz) {
            case 0:
                ext = context.getResources().getString(R.string.no);
                break;
            case 1:
                ext = context.getResources().getString(R.string.mild);
                break;
            case 2:
                ext = context.getResources().getString(R.string.general);
                break;
            case 3:
                ext = context.getResources().getString(R.string.serious);
                break;
            default:
                ext = context.getResources().getString(R.string.no);
        }
        return ext;
    }
}
