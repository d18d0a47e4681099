/*
 * Shows the face-test report items as a vertical list, with a horizontal strip of item names above
 * it that appears once the list scrolls past its first row and follows the row in view. The report
 * is read once from the host TestReportActivity's data field, and only after the view exists and
 * the page is visible. setTestReportActivity must therefore be called before onCreateView. Both
 * click handlers map item i to list row i+1, and the scroll listener maps list row r to strip item
 * r-1, so list row 0 sits before the items. A tap sets a flag that stops the scroll listener from
 * moving the strip selection until scrolling goes idle.
 */
package com.telnolix.smallappliances.function.facetest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.TestReportItemModel;
import com.telnolix.smallappliances.view.checkdetail.TestInfoShareDialog;
import com.project.core.BasicsFragment;
import com.project.core.BasicsPresenter;
import com.project.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题分析
 */
public class ProblemAnalysisFragment extends BasicsFragment {

    /**
     * Null until a load finds a report in the activity; while it is null the share button does
     * nothing.
     */
    private FaceTestReportModel mFaceTestReportModel;

    /**
     * Built on the first share tap from the report held at that moment, then reused for every
     * later tap.
     */
    private TestInfoShareDialog mCheckInfoShareDialog;
    private TestReportAdapter mCheckInfoAdapter;
    private TestReportTopAdapter mCheckInfoTopAdapter;
    private LinearLayoutManager mReportRvManager;

    /**
     * Set by a tap in either list and cleared only when the report list reports SCROLL_STATE_IDLE.
     * While it is set, onScrolled does not change the strip selection, so a jump the user asked
     * for is not overridden mid-scroll.
     */
    private boolean mIsClickTopRv = false;
    /**
     * List row last pushed to the strip; the strip index is always this value minus 1.
     */
    private int mSelPosition = 0;

    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rv_test_report)
    RecyclerView rvTestReport;
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.view_rv_top_line)
    View viewRvTopLine;

    /**
     * The three flags gate lazyLoad: the view is bound, the page is visible, and no load has run
     * yet for this view.
     */
    private boolean mIsPrepare = false;
    private boolean mIsVisible = false;
    private boolean mIsFirstLoad = true;
    /**
     * Used by getTestReport and setTestRecordList, which read data and write aiImages and tvTime
     * on it.
     */
    private TestReportActivity activity;

    @Override
    public BasicsPresenter getPresenter() {
        return null;
    }

    public void setTestReportActivity(TestReportActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detection_result, container, false);
        // Binding must come before initView, because initView uses the bound RecyclerViews.
        ButterKnife.bind(this, view);

        initView();

        // Marked ready only after binding, so lazyLoad can touch relativeLayout; if the page was
        // already visible, loading starts here.
        mIsPrepare = true;
        lazyLoad();
        return view;
    }

    /**
     * May arrive before onCreateView; lazyLoad then waits for mIsPrepare and runs from
     * onCreateView instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            mIsVisible = true;
            lazyLoad();
        } else {
            mIsVisible = false;
        }
    }

    private void lazyLoad() {
        // Runs at most once per view lifetime, because mIsFirstLoad is cleared here and reset only
        // in onDestroyView.
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            relativeLayout.setVisibility(View.GONE);
            getTestReport();
            mIsFirstLoad = false;
        } else {
            return;
        }
    }

    private void initView() {
        initTopRv();
    }

    private void initTopRv() {
        // The strip gets no adapter here; setTestRecordList attaches one when data arrives.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTop.setLayoutManager(manager);

        // Kept in a field so both click handlers can call scrollToPositionWithOffset on it.
        mReportRvManager = new LinearLayoutManager(getActivity());
        mReportRvManager.setOrientation(RecyclerView.VERTICAL);
        rvTestReport.setLayoutManager(mReportRvManager);
        mCheckInfoAdapter = new TestReportAdapter(getActivity());
        mCheckInfoAdapter.setTop(false);
        rvTestReport.setAdapter(mCheckInfoAdapter);
        rvTestReport.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsClickTopRv = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 第一行可见view位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();

                // The divider's visibility serves as the strip's shown or hidden state, so each
                // transition happens once. When the strip is shown, its adapter is attached again.
                if (position != 0 && viewRvTopLine.getVisibility() == View.GONE) {
                    rvTop.setVisibility(View.VISIBLE);
                    rvTop.setAdapter(mCheckInfoTopAdapter);
                    viewRvTopLine.setVisibility(View.VISIBLE);
                } else if (position == 0 && viewRvTopLine.getVisibility() == View.VISIBLE) {
                    rvTop.setVisibility(View.GONE);
                    viewRvTopLine.setVisibility(View.GONE);
                }
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    int y_t_rv = getViewScreenLocation(rvTestReport)[1];
                    int y_t_view = getViewScreenLocation(view)[1];
                    int height_view = view.getHeight();

                    // If more than three quarters of the first visible row has scrolled above the
                    // list's top, the next row counts as current. For example, a row 200 high
                    // whose top is 160 above the list top gives 160 > 150, so the position
                    // advances.
                    if (y_t_rv - y_t_view > (float) height_view * 3 / 4) {
                        position++;
                    }
                }

                // Only rows after row 0 map to strip items, and only changes not caused by a tap
                // are synced. For example, list row 3 selects and scrolls the strip to item 2.
                if (position > 0 && mSelPosition != position && !mIsClickTopRv) {
                    mSelPosition = position;
                    rvTop.smoothScrollToPosition(position - 1);
                    mCheckInfoTopAdapter.setSelPosition(position - 1);
                }
            }
        });
    }

    /**
     * Returns the view's x and y on screen; callers use index 1, the y value, to compare tops.
     */
    public int[] getViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    @OnClick({R.id.iv_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_share) {
            if (mFaceTestReportModel != null) {
                if (mCheckInfoShareDialog == null) {
                    // The share dialog gets a new model holding only the create date, total score,
                    // skin age and skin chart result.
                    FaceTestReportModel model = new FaceTestReportModel();
                    model.setCreateDate(mFaceTestReportModel.getCreateDate());
                    model.setTotalScore(mFaceTestReportModel.getTotalScore());
                    model.setSkinAge(mFaceTestReportModel.getSkinAge());
                    model.setSkinChartResult(mFaceTestReportModel.getSkinChartResult());

                    mCheckInfoShareDialog = new TestInfoShareDialog(getActivity(), model);
                }
                mCheckInfoShareDialog.show();
            }
        }
    }

    /**
     * Reads whatever the activity holds in data at call time; if it is null, the lists stay empty.
     */
    public void getTestReport() {
        mFaceTestReportModel = activity.data;
        if (mFaceTestReportModel != null) {
            setTestRecordList(mFaceTestReportModel);
        }
    }

    /**
     * Besides filling both lists, writes the report's AI images and its formatted creation time
     * back to the activity.
     */
    public void setTestRecordList(FaceTestReportModel model) {
        if (model != null) {
            mFaceTestReportModel = model;

            activity.aiImages = mFaceTestReportModel.getAiimages();
            activity.tvTime.setText(DateUtils.timeStampToDate(model.getCreateDate(), "yyyy/MM/dd HH:mm:ss"));

            List<TestReportItemModel> mDataList = new ArrayList<>();
            // Items tagged skinType are dropped. The same filtered list feeds both adapters, so
            // strip index i and list item i refer to the same entry.
            for (TestReportItemModel itemModel : model.getRecordItemList()){
                if(!itemModel.getTag().equals("skinType")){
                    mDataList.add(itemModel);
                }
            }
            List<String> topRvData = new ArrayList<>();
            for (TestReportItemModel itemModel : mDataList) {
                topRvData.add(itemModel.getName());
            }

            // A new strip adapter is created on every call, replacing the old one and its click
            // listener.
            mCheckInfoTopAdapter = new TestReportTopAdapter(getActivity());
            mCheckInfoTopAdapter.setData(topRvData);
            rvTop.setAdapter(mCheckInfoTopAdapter);

            mCheckInfoAdapter.setData(model, mDataList);
            mCheckInfoAdapter.setOnItemClickListener(new TestReportAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    mIsClickTopRv = true;
                    mCheckInfoTopAdapter.setSelPosition(position);
                    // Jumps the list to row position+1, placed 44 pixels below the list's top, and
                    // selects the strip item directly, since the scroll listener is muted by the
                    // flag.
                    mReportRvManager.scrollToPositionWithOffset(position + 1, 44);

                    // Shows the strip at once if it is hidden, so the selection is visible even
                    // when the jump itself does not toggle it.
                    if (viewRvTopLine.getVisibility() == View.GONE) {
                        rvTop.setVisibility(View.VISIBLE);
                        rvTop.setAdapter(mCheckInfoTopAdapter);
                        viewRvTopLine.setVisibility(View.VISIBLE);
                    }
                }
            });

            mCheckInfoTopAdapter.setOnItemClickListener(new TestReportTopAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    mIsClickTopRv = true;
                    // Same jump as a list tap, but no strip selection is set here.
                    mReportRvManager.scrollToPositionWithOffset(position + 1, 44);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the gates so a recreated view loads the report again once it is visible.
        mIsFirstLoad = true;
        mIsPrepare = false;
        mIsVisible = false;
    }

}
