/*
 * Shows a swipeable set of face images in a ViewPager with a dot indicator, and loads them once
 * the fragment is both created and visible. The host TestReportActivity is passed in through
 * setTestReportActivity. Its aiImages list is used directly when it holds exactly four entries;
 * otherwise the presenter is asked for images by the activity's recordId, and the result arrives
 * in setFaceAiImage. The three mIs flags gate this single load, and onDestroyView resets them so a
 * recreated view loads again.
 */
package com.telnolix.smallappliances.function.facetest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.AIPhotoAdapter;
import com.telnolix.smallappliances.entity.AiImage;
import com.telnolix.smallappliances.entity.Customized;
import com.telnolix.smallappliances.entity.FaceAiImage;
import com.telnolix.smallappliances.entity.UpdateDevice;
import com.telnolix.smallappliances.view.PreviewImageIndicator;
import com.project.core.BasicsFragment;

import java.util.List;

public class AIPhotoFragment extends BasicsFragment<CustomizedPresenter> implements CustomizedContract.View{

    @BindView(R.id.vp_pv_image)
    ViewPager vpPvImage;
    @BindView(R.id.pii_point)
    PreviewImageIndicator piiPoint;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    private AIPhotoAdapter aiPhotoAdapter;
    /**
     * Start page for the pager and indicator. Nothing in this class changes it, so both always
     * open on page 0.
     */
    private int selPos = 0;
    private TestReportActivity testReportActivity;

    /**
     * lazyLoad needs all three flags at once: view bound (mIsPrepare), shown to the user
     * (mIsVisible) and not yet loaded (mIsFirstLoad).
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    private List<AiImage> aiImages;

    /**
     * Created lazily in getPresenter; the fallback request in setPathList relies on it already
     * existing.
     */
    private CustomizedPresenter customizedPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a_i_photo, container, false);
        ButterKnife.bind(this, view);
        initView();
        mIsPrepare = true;
        // Covers the case where the visibility hint arrived before the view existed;
        // setUserVisibleHint covers the reverse order.
        lazyLoad();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            mIsVisible = true;
            lazyLoad();
        }else{
            mIsVisible = false;
        }
    }


    private void lazyLoad() {
        if (!mIsPrepare || !mIsVisible || !mIsFirstLoad) {
            return;
        }
        relativeLayout.setVisibility(View.GONE);
        setPathList();
        mIsFirstLoad = false;
    }
    /**
     * testReportActivity must be set before this runs. A null or empty list returns with nothing
     * shown. Exactly four images are displayed as they are, while any other count, for example
     * three, triggers a fresh fetch instead.
     */
    public void setPathList(){
        aiImages = testReportActivity.aiImages;
        if(aiImages == null || aiImages.size() == 0){
            return;
        }
        if(aiImages.size() == 4){
            aiPhotoAdapter.setAiImages(aiImages);
            piiPoint.setCount(aiImages.size(), selPos);
        }else{
           customizedPresenter.getFaceAiImage(testReportActivity.recordId);
        }
    }

    public void initView(){
        aiPhotoAdapter = new AIPhotoAdapter(getActivity());
        // Keeping three pages on each side of the current one means all four pages of the usual
        // set stay alive while swiping.
        vpPvImage.setOffscreenPageLimit(3);
        vpPvImage.setAdapter(aiPhotoAdapter);
        vpPvImage.setCurrentItem(selPos);
        vpPvImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with the page the user lands on.
                piiPoint.setSelPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public TestReportActivity getTestReportActivity() {
        return testReportActivity;
    }

    public void setTestReportActivity(TestReportActivity testReportActivity) {
        this.testReportActivity = testReportActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
    }

    @Override
    public void setTestRecordList(Customized customized) {

    }

    @Override
    public void setDeviceList(UpdateDevice deviceModel) {

    }

    @Override
    public void setEssenceList(UpdateDevice deviceModel) {

    }

    @Override
    public void setFaceAiImage(FaceAiImage faceAiImage) {
        // Replaces whatever list was held, then redraws the pager and the indicator count from the
        // fetched images.
        aiImages = faceAiImage.getAiimages();
        aiPhotoAdapter.setAiImages(aiImages);
        piiPoint.setCount(aiImages.size(), selPos);
    }

    @Override
    public CustomizedPresenter getPresenter() {
        if (customizedPresenter == null) customizedPresenter = new CustomizedPresenter(this);
        return customizedPresenter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

}
