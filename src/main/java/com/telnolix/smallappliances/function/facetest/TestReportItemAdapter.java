/*
 * Renders test items as rows: an icon chosen by the item's tag, the item name, an optional status
 * face chosen by its level, and the proposal text parsed as HTML. The status face appears only
 * when the adapter is built with isShowStatus true. setData replaces the list and redraws every
 * row.
 */
package com.telnolix.smallappliances.function.facetest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.view.CustomTagHandler;

import java.util.ArrayList;
import java.util.List;

public class TestReportItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; setData may set it to null, and getItemCount then reports 0.
     */
    private List<FaceTestReportModel.TestItemModel> mDataList;
    private Context mContext;
    private boolean mIsShowStatus = false;

    public TestReportItemAdapter(Context context, boolean isShowStatus) {
        mContext = context;
        mIsShowStatus = isShowStatus;
        mDataList = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    public void setData(List<FaceTestReportModel.TestItemModel> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HolderType holderType = new HolderType(LayoutInflater.from(mContext).inflate(R.layout.item_test_report_item, parent, false));
        return holderType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HolderType holderType = (HolderType) holder;

        FaceTestReportModel.TestItemModel itemModel = mDataList.get(position);
        typeImage(holderType.ivSkinType, itemModel.getTag());
        holderType.tvSkinType.setText(itemModel.getName());
        // Visibility is set in both branches because holders are reused across rows.
        if (!mIsShowStatus) {
            holderType.iv_status.setVisibility(View.GONE);
        } else {
            holderType.iv_status.setVisibility(View.VISIBLE);
            setPhiz(holderType.iv_status, itemModel.getLevel());
        }

        // Renames span tags to myspan so that Html.fromHtml passes them to CustomTagHandler
        // instead of handling them itself. For example, <span>x</span> becomes <myspan>x</myspan>.
        String contentHtml = itemModel.getProposal().replace("span", "myspan");

        holderType.tvProposal.setText(Html.fromHtml(contentHtml, null,
                new CustomTagHandler(mContext,holderType.tvProposal.getTextColors())));

    }

    /**
     * Maps each known tag to its icon; any other tag leaves the image unchanged.
     */
    private void typeImage(ImageView imageView, String status) {
        switch (status) {
            case "oily":
                imageView.setImageResource(R.mipmap.report_oily_icon);
                break;
            case "neutral":
                imageView.setImageResource(R.mipmap.report_neutral_icon);
                break;
            case "dry":
                imageView.setImageResource(R.mipmap.report_dryness_icon);
                break;
            case "wrinkleSeg":
                imageView.setImageResource(R.mipmap.report_decree_icon);
                break;
            case "wrinkleThin":
                imageView.setImageResource(R.mipmap.report_headlift_icon);
                break;
            case "artery":
                imageView.setImageResource(R.mipmap.report_blood_icon);
                break;
            case "pigment":
                imageView.setImageResource(R.mipmap.report_pigment_icon);
                break;
            case "none":
                imageView.setImageResource(R.mipmap.report_nothing_icon);
                break;
            default:
                break;
        }

    }

    /**
     * Level 0 shows a smile, levels 1 and 2 share one face, and level 3 shows the crying face; any
     * other value leaves the image unchanged.
     */
    private void setPhiz(ImageView imageView, int status) {
        switch (status) {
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

            default:
                break;
        }

    }

    /**
     * Row holder whose four views are bound in its constructor from the inflated item layout.
     */
    static class HolderType extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_skin_type)
        ImageView ivSkinType;
        @BindView(R.id.tv_skin_type)
        TextView tvSkinType;
        @BindView(R.id.iv_status)
        ImageView iv_status;
        @BindView(R.id.tv_proposal)
        TextView tvProposal;

        HolderType(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
