/*
 * Shows a paged list of SecretModel items in a RecyclerView inside a pull-to-refresh layout, and
 * forwards like and read-count taps to SecretPresenter. Paging state lives in pageNum. initData
 * increments it before each request, so resetting it to 0 loads page 1. The presenter then calls
 * setSwcretList, which replaces the adapter data on page 1 and appends on later pages. Pull-down,
 * load-more, the retry button and the first view creation all go through initData. Network
 * failures switch to a no-data panel with a retry button, and mPosition carries the last tapped
 * row from a request to its reply.
 */
package com.telnolix.smallappliances.function.main.secret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsFragment;

import java.util.List;

/**
 * @description: 每日一学的界面
 */
public class SecretFragment extends BasicsFragment<SecretPresenter> implements SecretContract.View {
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;
    private RecyclerView rvSecret;
    private TwinklingRefreshLayout refreshSecret;
    private SecretAdapter adapter;
    private PullLoadingView loadingView;
    /**
     * pageNum holds the last page requested, not the next one; 0 means nothing has been requested
     * since the last reset. pageSize is sent unchanged with every list request.
     */
    private int pageNum = 0, pageSize = 10;
    /**
     * Sent as the keyword form field on every list request; nothing in this class assigns it
     * another value.
     */
    private String keyword = "";
    private Handler handler = new Handler();
    private boolean isPlayResume;
    private View view;
    /**
     * Row of the most recent read-count tap; setReadCount and onActivityResult both update this
     * row, so a second tap before the first reply arrives moves the update to the newer row.
     */
    private int mPosition;
    /**
     * Created lazily by getPresenter and reused after that; the click listeners and initData call
     * it directly.
     */
    private SecretPresenter mSecretPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_secret, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and refreshListener must run before initData, because the reply handler uses
        // rvSecret, adapter and refreshSecret, which these two assign.
        initView();
        //设置刷新动画监听
        refreshListener();
        //首次请求初始化数据
        initData(true);
    }

    //RecyclerView初始化界面setAdapter
    private void initView() {
        rvSecret = view.findViewById(R.id.rv_secret);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());//创建布局管理
        layoutManager.setOrientation(RecyclerView.VERTICAL);//设置为垂直布局，这也是默认的
        rvSecret.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line));
        rvSecret.addItemDecoration(itemDecoration);
        adapter = new SecretAdapter(this);
        rvSecret.setAdapter(adapter);
        rvSecret.setItemAnimator(null);
        //item点击监听
        adapter.setOnItemClickListener(new SecretAdapter.OnItemClickListenner() {
            @Override
            public void likeClick(int position, int articleId, int userLiked) {
                // Sends the opposite of the current state: userLiked 0 becomes 1, and any other
                // value becomes 0. The reply comes back through setLikeStatus with the same
                // position.
                mSecretPresenter.toggleUserFabulous(position, AppApplication.getInstance().getUserModel().getUserID(), articleId, userLiked == 0 ? 1 : 0);
            }

            @Override
            public void getReadCount(int position, int articleId) {
                // Stored because the read-count reply carries only the total, not the row it
                // belongs to.
                mPosition = position;
                mSecretPresenter.addVideoTextReadCount(articleId);
            }
        });
    }


    //设置刷新动画监听
    private void refreshListener() {
        refreshSecret = view.findViewById(R.id.refresh_secret);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshSecret.setHeaderView(headerView);
        //设置底部刷新动画view
        loadingView = new PullLoadingView(getContext());
        refreshSecret.setBottomView(loadingView);
        refreshSecret.setEnableLoadmore(true);
        refreshSecret.setOnRefreshListener(new RefreshListenerAdapter() {
            //下拉刷新
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any pending load-more and re-enables it, because reaching the last page
                // disables load-more in setSwcretList.
                refreshSecret.finishLoadmore();
                refreshSecret.setEnableLoadmore(true);
                loadingView.isRefresh();
                // Reset to 0 so initData requests page 1 and setSwcretList replaces the adapter
                // data instead of appending to it.
                pageNum = 0;
                initData(false);
            }

            //上拉加载
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Log.e("onLoadMore: ", "===>>");
                // No reset here, so initData simply advances pageNum, for example from 2 to 3.
                initData(false);
            }
        });
    }


    private void setRvListener() {
        rvSecret.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            // 1.判断RecyclerView的状态 是滚动 还是 停止
            // newState 是当前RecyclerView的滚动状态
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 2.判断是否滚动到底部，并且是向下滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        initData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy大于0表示，正在向下滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    //数据初始化
    private void initData(boolean isFirst) {
        // Incremented before the request, so from 0 the first call asks for page 1. setSwcretList
        // reads this same value to choose between replacing and appending. The dialog flag is
        // passed as false, so list loads show no progress dialog.
        pageNum++;
        //网络请求框架访问
        mSecretPresenter.getSecretList(pageNum, pageSize, false, keyword);
    }

    //自定义loading框
    @Override
    public void showProgress() {
        // Skips the dialog when the host activity is already finishing.
        if (!getActivity().isFinishing()) {
            showProgress(getContext());
        }
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    //获取视频列表数据
    @Override
    public void setSwcretList(List<SecretModel> list) {
        // A non-empty page on page 1 replaces the rows, and any later page appends. For example,
        // after a pull-down pageNum is 1, so setData drops the old rows.
        if (list != null && list.size() > 0) {
            rvSecret.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            if (pageNum == 1) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
        } else if (pageNum == 1) {
            // An empty first page shows the no-data panel without the retry button; an empty later
            // page leaves the current rows visible.
            rvSecret.setVisibility(View.GONE);
            lytNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.no_data));
            btnAgain.setVisibility(View.GONE);
        }
        //设置刷新完成，初次刷新成功后
        if (pageNum == 1) {
            // Page 1 ends the pull-down header animation.
            refreshSecret.finishRefreshing();
        } else {
            //加载更多时
            if (list != null && list.size() > 0) {
                refreshSecret.finishLoadmore();
            } else {
                // Past the last page: no more pulls for more until a refresh.
                refreshSecret.setEnableLoadmore(false);
                // The footer text marks the end of the list. pageNum stays at the empty page's
                // number until a pull-down or retry resets it.
                loadingView.setTextContext(getString(R.string.last_remind));
                refreshSecret.finishLoadmore();
            }
        }
    }

    //视频点赞功能
    @Override
    public void setLikeStatus(int position, int status, int totalNum) {
        adapter.notifyItemLikeStatus(position, status, totalNum);
    }

    @Override
    public void setReadCount(int totalRead) {
        // Relies on mPosition from the last getReadCount tap, since the reply carries only the
        // count.
        adapter.notifyItemLikeStatus(mPosition, totalRead);
    }

    //网络访问失败回调
    @Override
    public void netConnectFail() {
        // Called on list and like failures alike; it ends both refresh animations and replaces the
        // list with the failure text and retry button.
        closeProgress();
        refreshSecret.finishRefreshing();
        refreshSecret.finishLoadmore();
        rvSecret.setVisibility(View.GONE);
        lytNoData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        btnAgain.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.loading_fail));
    }


    @Override
    public SecretPresenter getPresenter() {
        // Lazy creation keeps one presenter per fragment however often this method is called.
        if (mSecretPresenter == null) {
            mSecretPresenter = new SecretPresenter(this);
        }
        return mSecretPresenter;
    }

    @OnClick({R.id.btn_again, R.id.list_search_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:     //重新获取页数
                // Same reset as a pull-down: pageNum 0 makes initData ask for page 1, which
                // replaces the list.
                pageNum = 0;
                initData(true);
                break;
            case R.id.list_search_rl:
                openActivity(SecretActivity.class, null);
                break;
        }
    }

    /**
     * 判断A界面跳转到B界面过后，B界面数据是否有变化
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. Missing extras default to 0, and the row
        // updated is mPosition.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            adapter.notifyItemLikeStatus(mPosition, data.getIntExtra("like_status", 0), data.getIntExtra("total_like", 0));
        }
    }
}
