/*
 * Shows the essence list as a two-column staggered grid inside a pull-to-refresh layout. pageNum
 * counts the pages requested so far: initData pre-increments it before asking EssencePresenter,
 * and setEssenceList reads it back to decide whether to replace or append. Pulling down resets it
 * to 0, pulling up requests the next page, and an empty later page turns off load-more. A failed
 * request swaps the grid for a retry button.
 */
package com.telnolix.smallappliances.function.main.essence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsFragment;

import java.util.List;

public class EssenceFragment extends BasicsFragment<EssencePresenter> implements EssenceContract.View {
    RecyclerView rvEssence;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;

    private TwinklingRefreshLayout refreshSecret;
    private View view;
    private EssencePresenter essencePresenter;
    private PullLoadingView loadingView;
    private EssenceAdapter adapter;
    /**
     * Reused buffer for the last visible position in each span, allocated lazily at the span
     * count.
     */
    private  int [] lastPositions;
    private boolean isShowFooter =false;
    /**
     * 0 means no page has been requested yet; initData pre-increments, so the first request is
     * always page 1.
     */
    private int pageNum=0;
    private int pageSize=10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_essence, null);
        initView();
        initData();
        return view;
    }

    private void initView() {
        refreshSecret = view.findViewById(R.id.refresh_secret);
        rvEssence = view.findViewById(R.id.rv_essence);
        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items to
        // close gaps between the columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvEssence.setLayoutManager(staggeredGridLayoutManager);
        adapter = new EssenceAdapter(getContext());
        rvEssence.setAdapter(adapter);
        //下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshSecret.setHeaderView(headerView);

        loadingView = new PullLoadingView(getContext());
        refreshSecret.setBottomView(loadingView);
        refreshSecret.setEnableLoadmore(true);
        refreshSecret.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Ends any pending load, re-enables load-more (setEssenceList turns it off past
                // the last page), and resets the counter so the next request is page 1 and
                // replaces the list.
                refreshSecret.finishLoadmore();
                refreshSecret.setEnableLoadmore(true);
                loadingView.isRefresh();
                pageNum=0;
                initData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initData() {
        // essencePresenter is only assigned inside getPresenter, so that method must already have
        // run. Example: refresh gives page 1, then each load-more gives 2, 3, and so on.
        essencePresenter.getEssenceList(++pageNum,pageSize);
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setEssenceList(List<EssenceModel.EssenceInfo> list) {
        if (list != null && list.size() > 0) {
            rvEssence.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            // Page 1 replaces the adapter's list and later pages append to it. The only check is
            // pageNum, so a response that arrives after the counter has moved on is treated by the
            // new value.
            if (pageNum==1) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
        } else {
            // An empty first page hides the grid and the refresh layout itself, and shows the
            // no-data text without a retry button. An empty later page keeps the items already
            // shown.
            if (pageNum==1) {
                rvEssence.setVisibility(View.GONE);
                lytNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getString(R.string.no_data));
                btnAgain.setVisibility(View.GONE);
                refreshSecret.setVisibility(View.GONE);
            }
        }
        if (pageNum==1) {
            refreshSecret.finishRefreshing();
        } else if (list==null||list.size()<=0){
            // Past the last page: no more pulls for more until a refresh.
            refreshSecret.setEnableLoadmore(false);
            loadingView.setTextContext(getString(R.string.last_remind));
            refreshSecret.finishLoadmore();
        } else {
            // A non-empty later page only closes the loading footer, so more pages can still be
            // pulled.
            refreshSecret.finishLoadmore();
        }
    }

    @Override
    public void netConnectFail() {
        // Stops both indicators so that neither spinner stays stuck, then shows the failure text
        // with the retry button.
        closeProgress();
        refreshSecret.finishRefreshing();
        refreshSecret.finishLoadmore();
        rvEssence.setVisibility(View.GONE);
        lytNoData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        btnAgain.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.loading_fail));
    }

    @Override
    public EssencePresenter getPresenter() {
        // Created once on first call and reused afterwards.
        if (essencePresenter == null)
            essencePresenter = new EssencePresenter(this);
        return essencePresenter;
    }

    @OnClick(R.id.btn_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                // Retrying restarts from page 1, so the response replaces the list.
                pageNum=0;
                initData();
                break;
        }
    }

    private void setRvListener() {
        // Requests the next page when scrolling stops with the last item visible and the latest
        // movement heading down.
        rvEssence.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //用作判断RecyclerView是否在向底部滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (newState == recyclerView.SCROLL_STATE_IDLE) {//监听滑动到最底部
                    if (lastPositions == null) {
                        lastPositions = new int[manager.getSpanCount()];
                    }
                    manager.findLastVisibleItemPositions(lastPositions);
                    // Across spans the largest position is the furthest item shown. Example: two
                    // spans ending at 18 and 19 with 20 items give 19 == 20 - 1, which triggers a
                    // load.
                    int lastVisibleItemPosition = findMax(lastPositions);
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItemPosition == totalItemCount - 1 && isSlidingToLast) {
                        initData();
                    }
                }

            }

            //获取最大值
            private int findMax(int[] lastPositions) {
                // Expects at least one span, which the grid's span count of 2 guarantees.
                int max = lastPositions[0];
                for (int value : lastPositions) {
                    if (value > max) {
                        max = value;
                    }
                }
                return max;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0表示向下滑动
                if (dy > 0) {
                    // Only the latest delta counts, so a final upward nudge before stopping stops
                    // the load from firing.
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }
}
