/*
 * Screen for browsing past AI face-analysis results. It asks FaceAIHistoryPresenter for pages of
 * records, keeps those with more than one image in aiPhotoList, and shows them in a horizontal
 * strip. Picking a record fills a vertical list with its images, and picking an image loads it
 * with rounded corners into the large view. When scrolling stops with the strip's last item
 * visible, the next page is requested until a page marks the end. Tapping the large view opens a
 * preview of all of the current record's images, starting at the last picked one.
 */
package com.telnolix.smallappliances.function.historytest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.AIPhotoFaceAdapter;
import com.telnolix.smallappliances.adapter.TestHistroyAdapter;
import com.telnolix.smallappliances.entity.AIPhoto;
import com.telnolix.smallappliances.entity.AiImage;
import com.telnolix.smallappliances.entity.SkinCheckModel;
import com.telnolix.smallappliances.function.user.PreviewImageActivity;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import java.util.ArrayList;
import java.util.List;

public class FaceAIHistoryActivity extends CommonActivity implements FaceTestHistoryContract.View {

    @BindView(R.id.rv_history)
    RecyclerView historyRV;
    @BindView(R.id.rv_ai_history)
    RecyclerView aiHistoryRV;
    @BindView(R.id.zoomImageView)
    ImageView zoomImageView;
    private TestHistroyAdapter testHistroyAdapter;
    private AIPhotoFaceAdapter aiPhotoFaceAdapter;
    @BindView(R.id.lyt_no_data)
    LinearLayout lyt_no_data;
    /**
     * Only getPresenter assigns this field; initData calls it directly, so it must already be set
     * when onCreate reaches initData.
     */
    private FaceAIHistoryPresenter aiHistoryPresenter;
    /**
     * Incremented before each request, so the first request asks for page 1; a value of 1 in
     * setCheckAIRecordList therefore means the first page has arrived.
     */
    private int pageNum = 0;
    private int pageSize = 4;

    /**
     * True means more pages may follow; it turns false after an empty page or a record with too
     * few images, and from then on reaching the end of the strip only shows a toast.
     */
    private boolean isEnd = true;
    private List<AIPhoto> aiPhotoList = new ArrayList<>();
    /**
     * The record whose images currently fill the vertical list; it stays null until the first page
     * arrives or a record is picked.
     */
    private AIPhoto photo;
    //当前显示的图片索引
    private int index = 0;
    /**
     * Reused for every preview and cleared before it is refilled.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        aiHistoryPresenter.getAIPhotoList(AppApplication.getInstance().getUserModel().getUserID(), ++pageNum, pageSize);
    }

    private void initView() {
        testHistroyAdapter = new TestHistroyAdapter(this);
        aiPhotoFaceAdapter = new AIPhotoFaceAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        aiHistoryRV.setLayoutManager(layoutManager);
        aiHistoryRV.setAdapter(aiPhotoFaceAdapter);
        aiPhotoFaceAdapter.setOnSelectImage(new AIPhotoFaceAdapter.OnSelectImage() {
            @Override
            public void onImageClick(int position) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
                // Reads the image at the tapped position from the current record, so photo must
                // already be set, which happens on the first page or when a record is picked.
                Glide.with(FaceAIHistoryActivity.this)
                        .load(photo.getAiimages().get(position).getUrl())
                        .apply(requestOptions)
                        .into(zoomImageView);
                index = position;
            }
        });

        LinearLayoutManager horLayoutManager = new LinearLayoutManager(this);
        horLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRV.setLayoutManager(horLayoutManager);
        historyRV.setAdapter(testHistroyAdapter);
        testHistroyAdapter.setOnSelectImage(new TestHistroyAdapter.OnSelectImage() {
            @Override
            public void onImageClick(AIPhoto aiPhoto) {
                // Picking a record only swaps the image list; the large view keeps its old image
                // and index keeps its old value until an image is tapped.
                aiPhotoFaceAdapter.setAiImages(aiPhoto.getAiimages());
                photo = aiPhoto;
            }
        });

        historyRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Loads more only after scrolling stops with the adapter's last item at least
                // partly visible and some rows on screen. Example: with 4 records loaded, a last
                // visible position of 3 equals 4 - 1, so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    if (isEnd) {
                        initData();
                    } else {
                        toast("没有更多数据了");
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_a_i_history;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (aiHistoryPresenter == null)
            aiHistoryPresenter = new FaceAIHistoryPresenter(this);
        return aiHistoryPresenter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setCheckRecordList(List<SkinCheckModel> checkModelList) {

    }

    @Override
    public void setCheckAIRecordList(List<AIPhoto> aiPhotos) {
        // A null or empty page ends paging; the empty-state layout appears only if no record has
        // ever been kept.
        if (aiPhotos == null || aiPhotos.size() == 0) {
            isEnd = false;
            if (aiPhotoList.size() == 0)
                lyt_no_data.setVisibility(View.VISIBLE);
            return;
        }
        for (AIPhoto aiPhoto : aiPhotos) {
            // Records are kept in server order up to the first one with one image or none; that
            // record and everything after it on the page are dropped and paging stops. Example:
            // image counts 3, 2, 1, 4 keep only the first two records.
            if (aiPhoto.getAiimages().size() > 1) {
                aiPhotoList.add(aiPhoto);
            } else {
                isEnd = false;
                // If the first record checked fails and nothing has been kept yet, the empty
                // layout appears and neither adapter is updated.
                if (aiPhotoList.size() == 0) {
                    lyt_no_data.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
        }
        // On the first page the strip, the image list and the large view all start from the first
        // kept record, whose prototype image is shown; later pages only refresh the strip with the
        // larger list.
        if (pageNum == 1) {
            testHistroyAdapter.setAiPhotoList(aiPhotoList);
            aiPhotoFaceAdapter.setAiImages(aiPhotoList.get(0).getAiimages());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
            Glide.with(this)
                    .load(aiPhotoList.get(0).getPrototype())
                    .apply(requestOptions)
                    .into(zoomImageView);
            photo = aiPhotoList.get(0);
        } else {
            testHistroyAdapter.setAiPhotoList(aiPhotoList);
        }

    }

    @Override
    public void delTestRecord() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.zoomImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zoomImageView:
                jumpToPreviewImage();
                break;
        }
    }

    /**
     * 预览大图
     */
    private void jumpToPreviewImage() {
        // No record shown yet: nothing to preview.
        if (photo == null) {
            return;
        }
        // The preview receives every image URL of the current record and opens at the last image
        // position chosen.
        urlList.clear();
        for (AiImage aiImage : photo.getAiimages()) {
            urlList.add(aiImage.getUrl());
        }

        Intent intent = new Intent(this, PreviewImageActivity.class);
        intent.putStringArrayListExtra("preview_path", urlList);
        intent.putExtra("sel_position", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
