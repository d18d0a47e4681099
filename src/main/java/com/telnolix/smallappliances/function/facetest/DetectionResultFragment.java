/*
 * Shows a face-test report inside a TestReportActivity and acts as the view for a
 * TestReportPresenter. On creation it binds views, creates the presenter, registers it with the
 * lifecycle, then either loads an existing report by record id or, when the id is 0, compresses
 * the photo in place and sends it for detection. The presenter answers first with a new record,
 * whose id is stored here and in the activity before the full report is requested, then with the
 * report itself, which fills activity fields and two lists. A horizontal tab list and a vertical
 * report list are kept in step both ways, with a flag stopping each from fighting the other.
 */
package com.telnolix.smallappliances.function.facetest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.TestReportItemModel;
import com.telnolix.smallappliances.entity.UserTestRecord;
import com.telnolix.smallappliances.view.checkdetail.TestInfoShareDialog;
import com.heynchy.compress.CompressImage;
import com.heynchy.compress.compressinterface.CompressMassListener;
import com.project.core.BasicsPresenter;
import com.project.core.util.DateUtils;
import com.project.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DetectionResultFragment extends Fragment implements TestReportContract.View {


    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.view_rv_top_line)
    View viewRvTopLine;
    @BindView(R.id.rv_test_report)
    RecyclerView rvTestReport;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;


    private TestReportAdapter mCheckInfoAdapter;
    private TestReportTopAdapter mCheckInfoTopAdapter;
    private TestReportPresenter mCheckInfoPresenter;
    private LinearLayoutManager mReportRvManager;
    /**
     * True while a scroll started by a tab tap is running; cleared when the report list goes idle
     * so scroll-driven tab updates resume.
     */
    private boolean mIsClickTopRv = false;
    /**
     * Last report position mirrored into the tabs, used to skip repeat updates while scrolling
     * within one item.
     */
    private int mSelPosition = 0;
    private TestInfoShareDialog mCheckInfoShareDialog;
    private FaceTestReportModel mFaceTestReportModel;
    private BasicsPresenter mBasicsPresenter;

    private String imagePath;
    /**
     * 0 means no record exists yet and the photo must be sent for detection first.
     */
    private int recordId;

    /**
     * The host screen whose public fields and views this fragment reads and writes directly.
     */
    private TestReportActivity activity;


    /**
     * With this constructor recordId stays 0 and imagePath null, so getTestReport shows a toast
     * and finishes the host activity.
     */
    public DetectionResultFragment(){

    }

    public DetectionResultFragment(String imagePath, int recordId, TestReportActivity activity) {
       this.imagePath=imagePath;
       this.recordId=recordId;
       this.activity=activity;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View  view= inflater.inflate(R.layout.fragment_detection_result, container, false);
        // Binding must come before initView, which configures the bound RecyclerViews, and
        // getPresenter must run before getTestReport, which uses mCheckInfoPresenter directly.
        ButterKnife.bind(this,view);
        mBasicsPresenter = getPresenter();
        if (mBasicsPresenter != null)
            getLifecycle().addObserver(mBasicsPresenter);
        initView();
        getTestReport();
        return view;

    }

    /**
     * Creates the presenter once and returns the same instance afterwards.
     */
    public TestReportPresenter getPresenter() {
        if (mCheckInfoPresenter == null){
            mCheckInfoPresenter = new TestReportPresenter(this);
        }
        return mCheckInfoPresenter;
    }

    private void initView() {
        initTopRv();
    }

    private void getTestReport() {
        if (recordId != 0){
            mCheckInfoPresenter.getTestRecord(recordId);
        }else {
            // Catches both a null and an empty path before compression is attempted.
            if (imagePath==null||imagePath.equals("")){
                ToastUtil.show("照片不完整");
                getActivity().finish();
                return;
            }
//调用压缩代码开始
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Source and destination are both imagePath, so the compressed image replaces
                    // the original file and FaceTesting later uploads from the same path.
                    CompressImage.getInstance().imageMassCompress(imagePath, imagePath, 400, new CompressMassListener() {
                        @Override
                        public void onCompressMassSuccessed(String imgPath) {
                            // The screen may have been left while the image was compressed.
                            if (getActivity() == null) {
                                return;
                            }
                            // The presenter call is posted to the UI thread rather than run inside
                            // the compression callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCheckInfoPresenter.FaceTesting(imagePath);
                                }
                            });
                        }

                        @Override
                        public void onCompressMassFailed(String imgPath, String errorMsg) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("===>>>>压缩失败"+errorMsg);
                                }
                            });
                        }
                    });
                }
            });


        }
    }


    /**
     * The top list gets only its layout manager here; its adapter is created once a report arrives
     * in setTestRecordList.
     */
    private void initTopRv() {
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getActivity());
        topLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTop.setLayoutManager(topLayoutManager);
        mReportRvManager = new LinearLayoutManager(getActivity());
        mReportRvManager.setOrientation(RecyclerView.VERTICAL);
        rvTestReport.setLayoutManager(mReportRvManager);
        mCheckInfoAdapter = new TestReportAdapter(getActivity());
        rvTestReport.setAdapter(mCheckInfoAdapter);
        rvTestReport.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    mIsClickTopRv = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Leaving the first report item reattaches the tab adapter; returning to it hides
                // both the tab list and its divider line.
                if (position != 0 && viewRvTopLine.getVisibility() == View.GONE) {
                    rvTop.setAdapter(mCheckInfoTopAdapter);
                } else if (position == 0 && viewRvTopLine.getVisibility() == View.VISIBLE) {
                    rvTop.setVisibility(View.GONE);
                    viewRvTopLine.setVisibility(View.GONE);
                }
                // If more than three quarters of the first visible item has scrolled above the
                // list's top, the next item counts as current; e.g. list top at y 300, item top at
                // y 140, height 200: 160 > 150, so position goes up by one.
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    int y_t_rv = getViewScreenLocation(rvTestReport)[1];
                    int y_t_view = getViewScreenLocation(view)[1];
                    int height_view = view.getHeight();
                    if (y_t_rv - y_t_view > height_view * 3.0f / 4.0f)
                        position++;
                }
                // Report position p maps to tab p - 1, since item 0 has no tab; tabs follow only
                // real changes and not while a tab tap is scrolling the list.
                if (position > 0 && mSelPosition != position && !mIsClickTopRv) {
                    mSelPosition = position;
                    rvTop.smoothScrollToPosition(position - 1);
                    mCheckInfoTopAdapter.setSelPosition(position - 1);
                }
            }
        });
    }

    /**
     * Returns [x, y] in screen coordinates, so two views in different parents can be compared.
     */
    public int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Tapping share does nothing until a report has loaded.
                if (mFaceTestReportModel != null) {
                    // The dialog is built once from a copy holding four fields; later taps show
                    // that same dialog even if a newer report has loaded.
                    if (mCheckInfoShareDialog == null) {
                        FaceTestReportModel tempModel = new FaceTestReportModel();
                        tempModel.setCreateDate(mFaceTestReportModel.getCreateDate());
                        tempModel.setTotalScore(mFaceTestReportModel.getTotalScore());
                        tempModel.setSkinAge(mFaceTestReportModel.getSkinAge());
                        tempModel.setSkinChartResult(mFaceTestReportModel.getSkinChartResult());
                        mCheckInfoShareDialog = new TestInfoShareDialog(getActivity(), tempModel);
                    }
                    mCheckInfoShareDialog.show();
                }
                break;
        }
    }



    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return  getActivity();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }
    @Override
    public void removeProcess(boolean isSuccess){
        // On success the progress layout is removed from the activity's container; on failure the
        // activity is closed after 2000 ms so any message stays visible first.
        if (activity.clTestReport != null) {
            if (isSuccess) {
                activity.    clTestReport.removeView(activity.lytProcess);
            } else {
                activity.    clTestReport.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.    finish();
                    }
                }, 2000);
            }
        }
    }

    @Override
    public  void  setTestRecordList(UserTestRecord model) {
        recordId=model.getId();
        activity.recordId=recordId;
        mCheckInfoPresenter.getTestRecord(recordId);
    }
    @Override
    public void setTestRecordList(FaceTestReportModel model) {
        // The layout is hidden even when model is null, in which case nothing else changes.
        relativeLayout.setVisibility(View.GONE);
        if (model != null) {
            mFaceTestReportModel = model;
            activity.aiImages= mFaceTestReportModel.getAiimages();
            activity.data=model;
            activity.tvTime.setText(DateUtils.timeStampToDate(model.getCreateDate(), "yyyy/MM/dd HH:mm:ss"));
            List<TestReportItemModel> mDataList = new ArrayList<>();
            // The loop stops at the first item tagged "skinType", so mDataList holds zero or one
            // entry; e.g. items [moisture, skinType, pores] give [skinType], and a single tab with
            // its name.
            for (TestReportItemModel reportItemModel : model.getRecordItemList()) {
                if (reportItemModel.getTag().equals("skinType")) {
                    mDataList.add(reportItemModel);
                    break;
                }
            }
            List<String> topRvData = new ArrayList<>();
            for (TestReportItemModel testReportItemModel : mDataList) {
                topRvData.add(testReportItemModel.getName());
            }
            // A new tab adapter is made for each report, so the selection and click listener are
            // reset along with the data.
            mCheckInfoTopAdapter = new TestReportTopAdapter(getActivity());
            mCheckInfoTopAdapter.setData(topRvData);
            rvTop.setAdapter(mCheckInfoTopAdapter);
            mCheckInfoAdapter.setData(model, mDataList);
            mCheckInfoTopAdapter.setOnItemClickListener(new TestReportTopAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    mIsClickTopRv = true;
                    // report list positions are one ahead of the top tab positions
                    mReportRvManager.scrollToPositionWithOffset(position + 1, 44);
                }
            });
        }
    }

    /**
     * Starts another screen with optional extras and the fade animations.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is removed from the lifecycle and then told to destroy itself explicitly.
        getLifecycle().removeObserver(mBasicsPresenter);
        if (mBasicsPresenter != null)
            mBasicsPresenter.onDestroy();
    }
}
