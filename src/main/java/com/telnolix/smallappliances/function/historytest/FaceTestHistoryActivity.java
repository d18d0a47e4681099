/*
 * Screen that lists the user's face-test history in a paged vertical list with pull-to-refresh and
 * load-more. Requests go through FaceTestHistoryPresenter with a page counter, and
 * setCheckRecordList replaces rows when page 1 arrives or appends them for later pages. It also
 * toggles the empty-state layout and ends the refresh or load-more animation. Row actions from the
 * adapter either start a delete, storing the row's position so delTestRecord can later remove that
 * row, or open TestReportActivity with the record's ID.
 */
package com.telnolix.smallappliances.function.historytest;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AIPhoto;
import com.telnolix.smallappliances.entity.SkinCheckModel;
import com.telnolix.smallappliances.function.facetest.TestReportActivity;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.telnolix.smallappliances.view.recyclerview.SwipeItemLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import java.util.List;

public class FaceTestHistoryActivity extends CommonActivity implements FaceTestHistoryContract.View {
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;
    @BindView(R.id.refresh_secret)
    TwinklingRefreshLayout refreshSecret;
    private FaceTestHistoryAdapter adapter;
    private FaceTestHistoryPresenter mSkinCheckHistoryPresenter;
    /**
     * Pre-incremented in initData, so it holds the page most recently requested; a refresh resets
     * it to 0 so the next request asks for page 1 again.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private PullLoadingView loadingView;
    /**
     * Set each time a delete starts and read by delTestRecord; a second delete before the first is
     * reported overwrites it.
     */
    private int delPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_test_history;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        rvHistory.addItemDecoration(itemDecoration);
        rvHistory.setLayoutManager(layoutManager);
        adapter = new FaceTestHistoryAdapter(this);
        rvHistory.setAdapter(adapter);
        setRvListener();
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshSecret.setHeaderView(headerView);
        loadingView = new PullLoadingView(getContext());
        refreshSecret.setBottomView(loadingView);
        refreshSecret.setEnableLoadmore(true);
        refreshSecret.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh first stops any running load-more and re-enables it, so the bottom
                // view works again after an earlier end-of-list.
                refreshSecret.finishLoadmore();
                refreshSecret.setEnableLoadmore(true);
                loadingView.isRefresh();
                pageNum = 0;
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Log.e("onLoadMore: ", "===>>");
                // Load-more only requests the next page; initData advances the counter.
                initData();
            }
        });
    }

    private void setRvListener() {
        rvHistory.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //用来标记是否正在向最后一个滑动，既是否向下滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    manager.findLastCompletelyVisibleItemPosition();
                    manager.getItemCount();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });

        adapter.setItemOperateListener(new FaceTestHistoryAdapter.ItemOperateListener() {
            @Override
            public void delItem(int id, int position) {
                // The row position is kept so delTestRecord can remove that row from the adapter.
                mSkinCheckHistoryPresenter.deleteTestRecord(id);
                delPosition = position;
            }

            @Override
            public void getTestRecord(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt("recordId", id);
                // The report screen receives the record's ID under the key "recordId".
                openActivity(TestReportActivity.class, bundle);
            }
        });
    }

    private void initData() {
        mSkinCheckHistoryPresenter.getTestRecordList(AppApplication.getInstance().getUserModel().getUserID(), ++pageNum, pageSize);
    }


    @Override
    public BasicsPresenter getPresenter() {
        if (mSkinCheckHistoryPresenter == null)
            mSkinCheckHistoryPresenter = new FaceTestHistoryPresenter(this);
        return mSkinCheckHistoryPresenter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setCheckRecordList(List<SkinCheckModel> checkModelList) {
        // A non-empty page shows the list and hides the empty state; page 1 replaces all rows and
        // later pages append.
        if (checkModelList != null && checkModelList.size() > 0) {
            rvHistory.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            if (pageNum == 1) {
                adapter.setDataList(checkModelList);
            } else {
                adapter.addDataList(checkModelList);
            }
        } else if (pageNum == 1) {
            rvHistory.setVisibility(View.GONE);
            lytNoData.setVisibility(View.VISIBLE);
            refreshSecret.setVisibility(View.GONE);
        }
        // Page 1 always ends the pull-to-refresh animation. For later pages, an empty result sets
        // the bottom view's text to the end-of-list message instead of finishing load-more.
        // Example: an empty page 3 shows last_remind.
        if (pageNum == 1) {
            refreshSecret.finishRefreshing();
        } else {
            if (checkModelList != null && checkModelList.size() > 0) {
                refreshSecret.finishLoadmore();
            } else {
                refreshSecret.setEnableLoadmore(true);
                loadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

    @Override
    public void setCheckAIRecordList(List<AIPhoto> aiPhotos) {

    }

    @Override
    public void delTestRecord() {
        adapter.delItem(delPosition);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Taps on tv_jump_ai and iv_redirect also arrive here, but they match no case and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_jump_ai, R.id.iv_redirect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
