/*
 * Drives the scrolling skin-test report: a single header row followed by one row per
 * TestReportItemModel. setData stores the report and item list, picks the user photo URL and
 * refreshes the list. getItemViewType maps each item's tag to a layout, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder sends it to a bind method using position
 * minus one, because the header sits at position 0. The isTop flag decides, when a header holder
 * is created, whether the header is the score and polygon summary or the problem-analysis grid.
 * Several rows nest a TestReportItemAdapter or DarkSpotsAdapter, and tapping a photo opens
 * PreviewImageActivity with the chosen image paths.
 */
package com.telnolix.smallappliances.function.facetest;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.DarkSpotsAdapter;
import com.telnolix.smallappliances.entity.AiImage;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.TestReportItemModel;
import com.telnolix.smallappliances.function.user.PreviewImageActivity;
import com.telnolix.smallappliances.view.CustomTagHandler;
import com.telnolix.smallappliances.view.checkdetail.DegreeProgressView;
import com.telnolix.smallappliances.view.checkdetail.ExplainDialog;
import com.telnolix.smallappliances.view.checkdetail.PolygonView;
import com.telnolix.smallappliances.view.checkdetail.SkinColourDegreeProgressView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder. VIEW_TYPE_TOP is
     * used only for position 0, and any unmatched value also falls through to the header branch
     * there.
     */
    private static final int VIEW_TYPE_TOP = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FINE_LINES = 2;
    private static final int VIEW_TYPE_SKIN = 3;
    private static final int VIEW_TYPE_SKIN_COLOUR = 4;
    private static final int VIEW_TYPE_ACNE = 5;
    /**
     * Read only inside onCreateViewHolder, so it takes effect when a header holder is next
     * created; setTop itself triggers no refresh.
     */
    private boolean isTop = true;

    private Context mContext;
    /**
     * Item rows, indexed from position 1, so list index 0 is adapter position 1.
     */
    private List<TestReportItemModel> mDataList;
    /**
     * Stays null until setData is called, and getItemCount reports zero while it is null, so no
     * bind method runs before the report exists.
     */
    private FaceTestReportModel mFaceTestReportModel;
    /**
     * URL of the first AiImage named "prototype". It is shared by every row's circular photo and
     * by the header's preview.
     */
    private String userPhotoUrl;
    private OnItemClickListener mOnItemClickListener;

    public TestReportAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Both arguments must be non-null: data is iterated at once, and itemModels is later sized and
     * indexed. The item list is stored as given, not copied.
     */
    public void setData(FaceTestReportModel data, List<TestReportItemModel> itemModels) {
        mDataList = itemModels;
        mFaceTestReportModel = data;
        // The first "prototype" image wins. If none matches, userPhotoUrl keeps whatever value it
        // had before this call.
        for (AiImage aiImage : data.getAiimages()) {
            if (aiImage.getName().equals("prototype")) {
                userPhotoUrl = aiImage.getUrl();
                break;
            }
        }
        // A full refresh, because the header and every row depend on the new report.
        notifyDataSetChanged();
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so three items give a count of 4, with the header at 0
        // and the items at 1 to 3.
        return mFaceTestReportModel == null ? 0 : mDataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header case sits last, so a holder for VIEW_TYPE_TOP, or for any unknown type, is
        // chosen by the current isTop value.
        if (VIEW_TYPE_FINE_LINES == viewType) {
            return new HolderFineLines(LayoutInflater.from(mContext).inflate(R.layout.item_test_report_fine_lines, parent, false));
        } else if (VIEW_TYPE_SKIN == viewType) {
            return new HolderSkin(LayoutInflater.from(mContext).inflate(R.layout.item_test_report_skin, parent, false));
        } else if (VIEW_TYPE_ACNE == viewType) {
            return new HolderAcne(LayoutInflater.from(mContext).inflate(R.layout.item_dark_pots, parent, false));
        } else if (VIEW_TYPE_NORMAL == viewType) {
            return new HolderNormal(LayoutInflater.from(mContext).inflate(R.layout.item_test_report, parent, false));
        } else if (VIEW_TYPE_SKIN_COLOUR == viewType) {
            return new HolderSkinColour(LayoutInflater.from(mContext).inflate(R.layout.item_skin_colour, parent, false));
        } else {
            if (isTop) {
                return new HolderTop(LayoutInflater.from(mContext).inflate(R.layout.item_test_report_top, parent, false));
            } else {
                return new HolderProblemAnalysis(LayoutInflater.from(mContext).inflate(R.layout.item_problem_analysis, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The dispatch goes by holder class rather than view type. Each item branch reads
        // mDataList at position - 1, matching the shift in getItemCount.
        if (holder instanceof HolderNormal) {
            normalSetDate((HolderNormal) holder, mDataList.get(position - 1));
        } else if (holder instanceof HolderAcne) {
            normalAcneSetDate((HolderAcne) holder, mDataList.get(position - 1));
        } else if (holder instanceof HolderFineLines) {
            fineLinesSetDate((HolderFineLines) holder, mDataList.get(position - 1));
        } else if (holder instanceof HolderSkin) {
            skinSetData((HolderSkin) holder, mDataList.get(position - 1));
        } else if (holder instanceof HolderTop) {
            topSetData((HolderTop) holder);
        } else if (holder instanceof HolderSkinColour) {
            skinColourSetDate((HolderSkinColour) holder, mDataList.get(position - 1));
        } else if (holder instanceof HolderProblemAnalysis) {
            topSetData((HolderProblemAnalysis) holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the list holds.
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else {
            String tag = mDataList.get(position - 1).getTag();
            // A switch on a String throws NullPointerException when the value is null, so every
            // item needs a non-null tag. Matching is case-sensitive, for example "Wrinkle" with a
            // capital W.
            switch (tag) {
                case "blackHead":
                case "pore":
                    return VIEW_TYPE_NORMAL;
                case "darkCircle":
                case "Wrinkle":
                    return VIEW_TYPE_FINE_LINES;
                case "skinType":
                    return VIEW_TYPE_SKIN;
                case "skinColour":
                case "sensitivity":
                    return VIEW_TYPE_SKIN_COLOUR;
                case "douDou":
                case "spotsContours":
                    return VIEW_TYPE_ACNE;
            }
        }
        // Tags matched by no case, as well as the named ones that fall out of the switch, are
        // shown with the normal layout.
        return VIEW_TYPE_NORMAL;
    }


    /**
     * Binds the normal layout. The tag is first turned into an index, and the index picks which
     * sub-views are shown. For a tag outside the four listed, neither branch of the second switch
     * runs, and only the shared name, face, text and photo fields below are set.
     */
    private void normalSetDate(HolderNormal holder, TestReportItemModel testReportItemModel) {
        int tagIndex = -1;
        String tag = testReportItemModel.getTag();
        switch (tag) {
            case "spotsContours":
                tagIndex = 0;
                break;
            case "douDou":
                tagIndex = 1;
                break;
            case "pore":
                tagIndex = 2;
                break;
            case "blackHead":
                tagIndex = 3;
                break;
        }
        // Indices 0 and 1 show the progress bar and a numeric line. Indices 2 and 3 show the
        // two-icon block, with the level as text on the left and the count on the right.
        switch (tagIndex) {
            case 0:
            case 1:
                holder.clDoubleIcon.setVisibility(View.GONE);
                holder.dpvProgress.setVisibility(View.VISIBLE);
                holder.dpvProgress.setTotalSegment(testReportItemModel.getLevel());
                holder.tvNum.setVisibility(View.VISIBLE);
                if ("spotsContours".equals(testReportItemModel.getTag())) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The number arrives as a fraction string and is shown as a percentage with
                    // two decimals, so "0.1234" becomes 12.34 and displays as "12.34%". A string
                    // that is not a valid float makes parseFloat throw NumberFormatException.
                    holder.tvNum.setText(mContext.getResources().getString(R.string.area_ratio) + "：" + df.format(Float.parseFloat(testReportItemModel.getNumber()) * 100) + "%");
                } else {
                    holder.tvNum.setText(mContext.getResources().getString(R.string.acne_num) + "：" + testReportItemModel.getNumber());
                }
                break;
            case 2:
            case 3:
                holder.clDoubleIcon.setVisibility(View.VISIBLE);
                holder.dpvProgress.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.GONE);
                if ("blackHead".equals(testReportItemModel.getTag())) {
                    holder.ivLeft.setImageResource(R.mipmap.report_black_head_icon);
                    holder.ivRight.setImageResource(R.mipmap.report_bh_quantity_icon);
                } else {
                    holder.ivLeft.setImageResource(R.mipmap.report_pores_icon);
                    holder.ivRight.setImageResource(R.mipmap.report_pores_quality_icon);
                }
                // getExtent turns level 0 to 3 into a wording, and any other level shows the
                // level-0 wording.
                holder.tvLeft.setText(getExtent(testReportItemModel.getLevel()));
                holder.tvRight.setText(mContext.getResources().getString(R.string.number) + "：" + testReportItemModel.getNumber());
                break;
        }


        holder.tvName.setText(testReportItemModel.getName());
        setPhiz(holder.ivStatus, testReportItemModel.getLevel());
        String html = testReportItemModel.getReason();
        // Every "span", in opening and closing tags alike, becomes "myspan". Html.fromHtml passes
        // tags it does not know to the TagHandler, so CustomTagHandler receives these and can
        // style them using the view's current text colours. The reason and proposal must be
        // non-null here.
        html = html.replace("span", "myspan");
        holder.tvCause.setText(Html.fromHtml(html, null, new CustomTagHandler(mContext, holder.tvCause.getTextColors())));
        html = testReportItemModel.getProposal();
        html = html.replace("span", "myspan");
        holder.tvRecommend.setText(Html.fromHtml(html, null, new CustomTagHandler(mContext, holder.tvRecommend.getTextColors())));

        setUserPhoto(holder.userPhoto);
        // The listener captures this bind's item, so a recycled holder previews the image of
        // whatever it was last bound to.
        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(testReportItemModel.getImgPath());
                jumpToPreviewImage(urlList);
            }
        });
    }


    /**
     * Binds the acne layout. "spotsContours" shows the face block with a level wording, and
     * "douDou" shows the acne block with the count. Any other tag leaves both blocks' visibility
     * as it was, while the shared fields below are still filled.
     */
    private void normalAcneSetDate(HolderAcne holder, TestReportItemModel testReportItemModel){
        int tagIndex = -1;
        String tag = testReportItemModel.getTag();
        switch (tag) {
            case "spotsContours":
                tagIndex = 0;
                break;
            case "douDou":
                tagIndex = 1;
                break;
        }
        switch (tagIndex) {
            case 0:
                holder.faceRL.setVisibility(View.VISIBLE);
                holder.acneRL.setVisibility(View.GONE);
                holder.faceLeftTV.setText(getExtent(testReportItemModel.getLevel()));
                break;
            case 1:
                holder.faceRL.setVisibility(View.GONE);
                holder.acneRL.setVisibility(View.VISIBLE);
                // The count string is shown as given, with the unit character appended, so "5"
                // displays as "5个".
                holder.acneLeftTV.setText(testReportItemModel.getNumber() + "个");
                break;
        }


        holder.tvName.setText(testReportItemModel.getName());
        setPhiz(holder.ivStatus, testReportItemModel.getLevel());
        String html = testReportItemModel.getReason();
        html = html.replace("span", "myspan");
        holder.tvCause.setText(Html.fromHtml(html, null, new CustomTagHandler(mContext, holder.tvCause.getTextColors())));
        html = testReportItemModel.getProposal();
        html = html.replace("span", "myspan");
        holder.tvRecommend.setText(Html.fromHtml(html, null, new CustomTagHandler(mContext, holder.tvRecommend.getTextColors())));

        setUserPhoto(holder.userPhoto);
        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(testReportItemModel.getImgPath());
                jumpToPreviewImage(urlList);
            }
        });
    }

    /**
     * Binds the skin-colour layout. The level and a mode string go to
     * SkinColourDegreeProgressView, which draws the bar for that mode. A tag other than the two
     * listed leaves the bar untouched, but name, face icon and number are still set.
     */
    private void skinColourSetDate(HolderSkinColour holder, TestReportItemModel testReportItemModel) {
        int tagIndex = -1;
        String tag = testReportItemModel.getTag();
        switch (tag) {
            case "skinColour":
                tagIndex = 0;
                break;
            case "sensitivity":
                tagIndex = 1;
                break;
        }
        switch (tagIndex) {
            case 0:
                holder.dpvProgress.setTotalSegment(testReportItemModel.getLevel(), "skinColour");
                break;
            case 1:
                holder.dpvProgress.setTotalSegment(testReportItemModel.getLevel(), "sensitivity");
                break;
        }
        holder.tvName.setText(testReportItemModel.getName());
        setPhiz(holder.ivStatus, testReportItemModel.getLevel());
        // The number string is shown as received, with no formatting or label.
        holder.tvNum.setText(testReportItemModel.getNumber());
    }

    /**
     * Maps a level to a face icon: 0 gives smile, 1 and 2 give the middle icon, and 3 gives cry.
     * Any other level sets nothing, so the ImageView keeps its previous drawable.
     */
    private void setPhiz(ImageView imageView, int leven) {
        switch (leven) {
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

    /**
     * Loads the shared userPhotoUrl cropped to a circle, and uses the error drawable if the load
     * fails.
     */
    private void setUserPhoto(ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop();
        requestOptions.error(R.mipmap.btn_apple_muscle);
        Glide.with(mContext).load(userPhotoUrl).apply(requestOptions).into(imageView);
    }

    /**
     * The default case returns the same wording as level 0, so out-of-range levels such as -1 or 4
     * read as none.
     */
    private String getExtent(int level) {
        switch (level) {
            case 0:
                return mContext.getResources().getString(R.string.no);
            case 1:
                return mContext.getResources().getString(R.string.mild);
            case 2:
                return mContext.getResources().getString(R.string.general);
            case 3:
                return mContext.getResources().getString(R.string.serious);
            default:
                return mContext.getResources().getString(R.string.no);
        }
    }

    /**
     * Binds the layout shared by wrinkles and dark circles. Both branches fill a list of sub-items
     * and track the highest level among them. That list then feeds the face icon and a nested
     * TestReportItemAdapter.
     */
    private void fineLinesSetDate(HolderFineLines holder, TestReportItemModel testReportItemModel) {
        int maxLevel = 0;
        List<FaceTestReportModel.TestItemModel> list = new ArrayList<>();
        // Wrinkle rows use the two-icon block. "wrinkleSeg" fills the left side, "wrinkleThin"
        // fills the right side, and any other sub-tag counts only toward maxLevel.
        if ("Wrinkle".equals(testReportItemModel.getTag())) {
            holder.clDoubleIcon.setVisibility(View.VISIBLE);
            holder.llyDarkCircles.setVisibility(View.GONE);
            list.addAll(testReportItemModel.getWrinkleItemList());
            for (FaceTestReportModel.TestItemModel testItemModel : list) {
                if (testItemModel.getLevel() > maxLevel) {
                    maxLevel = testItemModel.getLevel();
                }
                if (testItemModel.getTag().equals("wrinkleSeg")) {
                    holder.tvLeft.setText(getExtent(testItemModel.getLevel()));
                    holder.ivLeft.setImageResource(R.mipmap.report_decree_icon);
                } else if (testItemModel.getTag().equals("wrinkleThin")) {
                    holder.tvRight.setText(getExtent(testItemModel.getLevel()));
                    holder.ivRight.setImageResource(R.mipmap.report_headlift_icon);
                }

            }
        } else {
            // Copies: the side names and tags below change on each bind, the report's entries stay.
            List<FaceTestReportModel.TestItemModel> darkCircleList = new Gson().fromJson(new Gson().toJson(testReportItemModel.getDarkCircleDetailsList()),
                    new TypeToken<List<FaceTestReportModel.TestItemModel>>() {}.getType());
            // The dark-circle branch needs at least two entries, because index 0 and index 1 are
            // read directly; a shorter list throws IndexOutOfBoundsException.
            holder.clDoubleIcon.setVisibility(View.GONE);
            holder.llyDarkCircles.setVisibility(View.VISIBLE);
            // The side labels follow the tags, not list order. If entry 0 is tagged "left" it
            // fills the left text; otherwise entry 1 is taken as the left eye. An entry whose
            // nameTag is "none" shows only its name and side, and any other nameTag also appends
            // its degree.
            if (darkCircleList.get(0).getTag().equals("left")) {
                if (darkCircleList.get(0).getNameTag().equals("none")) {
                    holder.tvDarkCirclesLeft.setText(darkCircleList.get(0).getName() + "(L)");
                } else {
                    holder.tvDarkCirclesLeft.setText(darkCircleList.get(0).getName() + "(L)" + darkCircleList.get(0).getDegree());
                }
                if (darkCircleList.get(1).getNameTag().equals("none")) {
                    holder.tvDarkCirclesRight.setText(darkCircleList.get(1).getName() + "(R)");
                } else {
                    holder.tvDarkCirclesRight.setText(darkCircleList.get(1).getName() + "(R)" + darkCircleList.get(1).getDegree());
                }
            } else {
                if (darkCircleList.get(1).getNameTag().equals("none")) {
                    holder.tvDarkCirclesLeft.setText(darkCircleList.get(1).getName() + "(L)");
                } else {
                    holder.tvDarkCirclesLeft.setText(darkCircleList.get(1).getName() + "(L)" + darkCircleList.get(1).getDegree());
                }
                if (darkCircleList.get(0).getNameTag().equals("none")) {
                    holder.tvDarkCirclesRight.setText(darkCircleList.get(0).getName() + "(R)");
                } else {
                    holder.tvDarkCirclesRight.setText(darkCircleList.get(0).getName() + "(R)" + darkCircleList.get(0).getDegree());
                }
            }
            // Two entries with the same nameTag and the same level merge into one entry, shown
            // once without a side suffix. Any difference in either field keeps both, renamed with
            // "(L)" or "(R)". For example, nameTags A and A with levels 2 and 2 give one entry,
            // while levels 2 and 1 give two.
            if (darkCircleList.get(0).getNameTag().equals(darkCircleList.get(1).getNameTag())) {
                if (darkCircleList.get(0).getLevel() != darkCircleList.get(1).getLevel()) {
                    list.addAll(changeName(darkCircleList));
                } else {
                    list.add(darkCircleList.get(0));
                }
            } else {
                list.addAll(changeName(darkCircleList));
            }
            // This must run before the loop below, because changeDarkImage reads the "left" or
            // "right" side tag, and the loop overwrites it with the nameTag.
            changeDarkImage(list, holder.ivDarkCircles);
            for (FaceTestReportModel.TestItemModel testItemModel : list) {
                if (testItemModel.getLevel() > maxLevel) {
                    maxLevel = testItemModel.getLevel();
                }
                // Replaces the side tag with the nameTag before the list goes to
                // TestReportItemAdapter. These are this bind's copies, so the item's own dark-circle
                // list keeps its side tags.
                testItemModel.setTag(testItemModel.getNameTag());
            }
        }

        holder.tvName.setText(testReportItemModel.getName());
        // The face icon reflects the worst sub-item, so levels 1 and 3 give maxLevel 3 and the cry
        // icon.
        setPhiz(holder.ivStatus, maxLevel);
        String html = testReportItemModel.getReason();
        html = html.replace("span", "myspan");
        holder.tvCause.setText(Html.fromHtml(html, null, new CustomTagHandler(mContext, holder.tvCause.getTextColors())));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rvRecommend.setLayoutManager(linearLayoutManager);
        // A fresh layout manager and nested adapter are created on every bind, so a recycled
        // holder never shows a previous item's sub-list.
        TestReportItemAdapter itemAdapter = new TestReportItemAdapter(mContext, true);
        holder.rvRecommend.setAdapter(itemAdapter);
        itemAdapter.setData(list);

        setUserPhoto(holder.userPhoto);
        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urlList = new ArrayList<String>();
                // For wrinkles the preview gets every wrinkle sub-item's image path, in list
                // order. Otherwise it gets the row's single image path.
                if ("Wrinkle".equals(testReportItemModel.getTag())) {
                    for (FaceTestReportModel.TestItemModel testItemModel : testReportItemModel.getWrinkleItemList()) {
                        urlList.add(testItemModel.getImgPath());
                    }
                } else {
                    urlList.add(testReportItemModel.getImgPath());
                }

                jumpToPreviewImage(urlList);
            }
        });
    }

    /**
     * Picks the face diagram from the dark-circle list. A single entry whose nameTag is "none"
     * gives the plain model image. With two entries, the last one whose nameTag is "none" decides
     * left or right by its side tag. When no entry is "none", the image is not changed.
     */
    private void changeDarkImage(List<FaceTestReportModel.TestItemModel> list, ImageView ivDarkCircles) {
        if (list.size() == 1) {
            if ("none".equals(list.get(0).getNameTag())) {
                ivDarkCircles.setImageResource(R.mipmap.report_model);
            }
        } else {
            FaceTestReportModel.TestItemModel lastData = null;
            if ("none".equals(list.get(0).getNameTag())) {
                lastData = list.get(0);
            }
            // Checked after entry 0, so when both entries are "none", entry 1 decides the side.
            if ("none".equals(list.get(1).getNameTag())) {
                lastData = list.get(1);
            }
            // At this point tags still hold "left" or "right". Any tag other than "left" picks the
            // right-side image.
            if (lastData != null) {
                if (lastData.getTag().equals("left")) {
                    ivDarkCircles.setImageResource(R.mipmap.report_model_lef);
                } else {
                    ivDarkCircles.setImageResource(R.mipmap.report_model_right);
                }
            }
        }
    }

    /**
     * Appends "(L)" to entries tagged "left" and "(R)" to all others. It changes the entries in
     * place and returns the same list. Calling it twice on one list would append the suffix twice.
     */
    private List<FaceTestReportModel.TestItemModel> changeName(List<FaceTestReportModel.TestItemModel> darkCircleList) {
        for (FaceTestReportModel.TestItemModel testItemModel : darkCircleList) {
            if (testItemModel.getTag().equals("left")) {
                testItemModel.setName(testItemModel.getName() + "(L)");
            } else {
                testItemModel.setName(testItemModel.getName() + "(R)");
            }
        }
        return darkCircleList;
    }


    /**
     * Holder for the wrinkle and dark-circle layout. Its fields are bound by ButterKnife from view
     * ids in the constructor, and the bind method switches between the two-icon block and the
     * dark-circle block.
     */
    static class HolderFineLines extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.user_photo)
        ImageView userPhoto;
        @BindView(R.id.tv_cause)
        TextView tvCause;
        @BindView(R.id.rv_recommend)
        RecyclerView rvRecommend;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.cl_double_icon)
        ConstraintLayout clDoubleIcon;
        @BindView(R.id.tv_dark_circles_left)
        TextView tvDarkCirclesLeft;
        @BindView(R.id.tv_dark_circles_right)
        TextView tvDarkCirclesRight;
        @BindView(R.id.lly_dark_circles)
        LinearLayout llyDarkCircles;
        @BindView(R.id.iv_dark_circles)
        ImageView ivDarkCircles;

        HolderFineLines(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the normal layout. It has both the progress bar with its number line and the
     * two-icon block, and normalSetDate toggles between them.
     */
    static class HolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.dpv_progress)
        DegreeProgressView dpvProgress;
        @BindView(R.id.user_photo)
        ImageView userPhoto;
        @BindView(R.id.tv_cause)
        TextView tvCause;
        @BindView(R.id.tv_recommend)
        TextView tvRecommend;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.cl_double_icon)
        ConstraintLayout clDoubleIcon;

        HolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the acne layout. faceRL and acneRL are alternative blocks, and normalAcneSetDate
     * shows one and hides the other.
     */
    static class HolderAcne extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.user_photo)
        ImageView userPhoto;
        @BindView(R.id.tv_cause)
        TextView tvCause;
        @BindView(R.id.tv_recommend)
        TextView tvRecommend;
        @BindView(R.id.acne_rl)
        RelativeLayout acneRL;
        @BindView(R.id.tv_acne_left)
        TextView acneLeftTV;
        @BindView(R.id.face_rl)
        RelativeLayout faceRL;
        @BindView(R.id.tv_face_left)
        TextView faceLeftTV;

        HolderAcne(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the skin-colour and sensitivity rows, whose bar is the skin-colour variant of the
     * progress view.
     */
    static class HolderSkinColour extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.dpv_progress)
        SkinColourDegreeProgressView dpvProgress;

        HolderSkinColour(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the skin-type row: one degree label per face region, plus a nested list of
     * skin-type advice.
     */
    static class HolderSkin extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_face_left)
        TextView tvFaceLeft;
        @BindView(R.id.tv_forehead)
        TextView tvForehead;
        @BindView(R.id.tv_face_right)
        TextView tvFaceRight;
        @BindView(R.id.tv_nose)
        TextView tvNose;
        @BindView(R.id.tv_chin)
        TextView tvChin;
        @BindView(R.id.user_photo)
        ImageView userPhoto;
        @BindView(R.id.rv_recommend)
        RecyclerView rvRecommend;
        @BindView(R.id.cl_skin)
        ConstraintLayout clSkin;

        HolderSkin(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the summary header, which shows the score, skin age, skin type, a value field,
     * the polygon chart and the help icon.
     */
    static class HolderTop extends RecyclerView.ViewHolder {
        @BindView(R.id.pv_polygon_view)
        PolygonView pvPolygonView;
        @BindView(R.id.user_photo)
        ImageView userPhoto;
        @BindView(R.id.tv_fraction)
        TextView tvFraction;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.iv_question)
        ImageView ivQuestion;
        @BindView(R.id.age_tv)
        TextView ageTV;
        @BindView(R.id.skin_type_tv)
        TextView skinTypeTV;
        @BindView(R.id.tv_face_value)
        TextView skinFaceValueTV;
        /**
         * Created on the first tap of the help icon and reused on later taps for as long as this
         * holder lives.
         */
        private ExplainDialog mExplainDialog;

        HolderTop(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the alternative header, which shows the conclusion text above a two-column grid.
     */
    static class HolderProblemAnalysis extends RecyclerView.ViewHolder {
        @BindView(R.id.summary_tv)
        TextView summaryTV;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        HolderProblemAnalysis(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Fills each region label from its degree, then builds one advice entry per distinct
     * degreeTag. Within each degreeTag, the first region in list order supplies the proposal. For
     * example, forehead oily, nose oily and chin dry give two entries, with the oily advice taken
     * from the forehead.
     */
    private void skinSetData(HolderSkin holderSkin, final TestReportItemModel item) {
        Map<String, FaceTestReportModel.TestItemModel> skinTypeMap = new HashMap<>();
        for (FaceTestReportModel.TestItemModel testItemModel : item.getSkinTypeDetailsList()) {
            int tagIndex = -1;
            String tag = testItemModel.getTag();
            switch (tag) {
                case "forehead":
                    tagIndex = 0;
                    break;
                case "nose":
                    tagIndex = 1;
                    break;
                case "left":
                    tagIndex = 2;
                    break;
                case "right":
                    tagIndex = 3;
                    break;
                case "chin":
                    tagIndex = 4;
                    break;
            }
            switch (tagIndex) {
                case 0:
                    holderSkin.tvForehead.setText(testItemModel.getDegree());
                    break;
                case 1:
                    holderSkin.tvNose.setText(testItemModel.getDegree());
                    break;
                case 2:
                    holderSkin.tvFaceLeft.setText(testItemModel.getDegree());
                    break;
                case 3:
                    holderSkin.tvFaceRight.setText(testItemModel.getDegree());
                    break;
                case 4:
                    holderSkin.tvChin.setText(testItemModel.getDegree());
                    break;
            }
            // HashMap.get accepts a null key, but the switch below throws NullPointerException on
            // a null degreeTag, so degreeTag must be set on every region.
            if (skinTypeMap.get(testItemModel.getDegreeTag()) == null) {
                FaceTestReportModel.TestItemModel tempItem = new FaceTestReportModel.TestItemModel();
                tempItem.setTag(testItemModel.getDegreeTag());
                int templabelIndex = -1;
                String tempLabel = testItemModel.getDegreeTag();
                switch (tempLabel) {
                    case "oily":
                        templabelIndex = 0;
                        break;
                    case "neutral":
                        templabelIndex = 1;
                        break;
                    case "dry":
                        templabelIndex = 2;
                        break;

                }
                // A degreeTag outside the three known values still gets an entry, but its name is
                // never set.
                switch (templabelIndex) {
                    case 0:
                        tempItem.setName(mContext.getResources().getString(R.string.oily_skin));
                        break;
                    case 1:
                        tempItem.setName(mContext.getResources().getString(R.string.neutral_skin));
                        break;
                    case 2:
                        tempItem.setName(mContext.getResources().getString(R.string.dry_skin));
                        break;
                }
                tempItem.setProposal(testItemModel.getProposal());
                skinTypeMap.put(testItemModel.getDegreeTag(), tempItem);
            }
        }
        // The advice order follows HashMap iteration, not the order of the regions.
        List<FaceTestReportModel.TestItemModel> list = new ArrayList<>(skinTypeMap.values());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holderSkin.rvRecommend.setLayoutManager(linearLayoutManager);
        TestReportItemAdapter itemAdapter = new TestReportItemAdapter(mContext, false);
        holderSkin.rvRecommend.setAdapter(itemAdapter);
        itemAdapter.setData(list);
        setUserPhoto(holderSkin.userPhoto);
        holderSkin.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(item.getImgPath());
                jumpToPreviewImage(urlList);
            }
        });
    }

    /**
     * Opens the preview at the first path. It passes the paths under "preview_path" and the start
     * index under "sel_position".
     */
    private void jumpToPreviewImage(ArrayList<String> urlList) {
        Intent previewImage = new Intent(mContext, PreviewImageActivity.class)
                .putStringArrayListExtra("preview_path", urlList);
        previewImage.putExtra("sel_position", 0);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and mContext may be such a context.
        previewImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(previewImage);
    }

    /**
     * Receives taps forwarded from the problem-analysis grid.
     */
    public interface OnItemClickListener {
        //点击事件
        void itemClick(int position);
    }

    /**
     * Binds the problem-analysis header. The grid gets the same item list object that this adapter
     * uses.
     */
    private void topSetData(HolderProblemAnalysis holderTop) {
        holderTop.summaryTV.setText(mFaceTestReportModel.getConclusion());
        DarkSpotsAdapter darkSpotsAdapter = new DarkSpotsAdapter(mContext);
        darkSpotsAdapter.setmDataList(mDataList);
        // A new grid layout manager and adapter are created on each bind. Two columns are used.
        holderTop.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        holderTop.recyclerView.setAdapter(darkSpotsAdapter);
        darkSpotsAdapter.setOnSelectImage(new DarkSpotsAdapter.OnSelectImage() {
            @Override
            public void onImageClick(int position) {
                // The listener is read when the tap happens, so one set after binding still
                // receives clicks, and with none set the tap is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(position);
                }
            }
        });
    }

    /**
     * Binds the summary header from report-level fields. The skin age appears twice, once plain
     * and once with the age unit appended.
     */
    private void topSetData(HolderTop holderTop) {
        setUserPhoto(holderTop.userPhoto);
        holderTop.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(userPhotoUrl);
                jumpToPreviewImage(urlList);
            }
        });
        holderTop.tvFraction.setText(mFaceTestReportModel.getTotalScore());
        holderTop.tvAge.setText(mFaceTestReportModel.getSkinAge());
        holderTop.ageTV.setText(mFaceTestReportModel.getSkinAge()+"岁");
        holderTop.skinTypeTV.setText(mFaceTestReportModel.getSkinType());

        // An empty or missing value falls back to the fixed text "85".
        if (mFaceTestReportModel.getBeauty()!=null&&!mFaceTestReportModel.getBeauty().equals("")){
            holderTop.skinFaceValueTV.setText(mFaceTestReportModel.getBeauty());
        } else {
            holderTop.skinFaceValueTV.setText("85");
        }

        List<Float> pointValue = new ArrayList<>();
        // Each chart score is cast to float before dividing, so a score of 73 becomes 0.73. The
        // six values go in a fixed order.
        pointValue.add((float) mFaceTestReportModel.getSkinChartResult().getPureScore() / 100);
        pointValue.add((float) mFaceTestReportModel.getSkinChartResult().getExquisiteScore() / 100);
        pointValue.add((float) mFaceTestReportModel.getSkinChartResult().getSmoothScore() / 100);
        pointValue.add((float) mFaceTestReportModel.getSkinChartResult().getWrinkleScore() / 100);
        pointValue.add((float) mFaceTestReportModel.getSkinChartResult().getBrightScore() / 100);
        pointValue.add((float) mFaceTestReportModel.getSkinChartResult().getHealthyScore() / 100);
        holderTop.pvPolygonView.setPointValue(pointValue);
        // The labels must follow the same order as the values above, because the chart pairs them
        // by index: pure, exquisite, smooth, wrinkle, bright, healthy.
        List<String> pointName = new ArrayList<>();
        pointName.add(mContext.getResources().getString(R.string.top_pure));
        pointName.add(mContext.getResources().getString(R.string.top_quisite));
        pointName.add(mContext.getResources().getString(R.string.top_smooth));
        pointName.add(mContext.getResources().getString(R.string.top_wrinkle));
        pointName.add(mContext.getResources().getString(R.string.top_bright));
        pointName.add(mContext.getResources().getString(R.string.top_health));
        holderTop.pvPolygonView.setPointName(pointName);
        holderTop.ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy creation keeps one dialog per holder, so repeated taps show the same
                // instance instead of building a new one each time.
                if (holderTop.mExplainDialog == null) {
                    holderTop.mExplainDialog = new ExplainDialog(mContext);
                }
                holderTop.mExplainDialog.show();
            }
        });
    }
}
