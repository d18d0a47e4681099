/*
 * Lists articles matching a search keyword, with pull-to-refresh, load-more paging, likes and read
 * counts. Typing in the search box is debounced through a Handler, and after 800 ms of quiet page
 * 1 is requested. Refresh, retry and the debounced search all reset pageNum to 0. initData then
 * pre-increments pageNum, and setSwcretList uses pageNum == 1 to choose between replacing and
 * appending rows. Like and read-count requests go to SecretPresenter, and the replies come back
 * through setLikeStatus and setReadCount, which update the row they refer to.
 */
package com.telnolix.smallappliances.function.main.secret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.telnolix.smallappliances.adapter.KeyWordAdapter;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import java.util.List;

public class SecretActivity extends CommonActivity implements SecretContract.View {
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.search_et)
    EditText searchET;
    @BindView(R.id.key_word_rl)
    RecyclerView keyWordRV;
    @BindView(R.id.key_word_tv)
    TextView keyWordTV;
    private SecretPresenter mSecretPresenter;
    private KeyWordAdapter keyWordAdapter;

    private RecyclerView rvSecret;
    private PullLoadingView loadingView;
    private TwinklingRefreshLayout refreshSecret;

    private SecretAdapter adapter;
    /**
     * Row whose read-count reply is awaited; set by getReadCount and also used by onActivityResult
     * to place the returned like state.
     */
    private int mPosition;
    /**
     * Last page requested; 0 means the next initData asks for page 1. E.g. refresh sets 0,
     * initData sends 1, then load more sends 2.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private boolean isPlayResume;
    /**
     * Search text sent with every page request; it becomes empty after cancel.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mSecretPresenter == null) mSecretPresenter = new SecretPresenter(this);
        return mSecretPresenter;
    }

    private void initView() {
        rvSecret = findViewById(R.id.rv_secret);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSecret.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_line));
        rvSecret.addItemDecoration(itemDecoration);
        adapter = new SecretAdapter(this);
        rvSecret.setAdapter(adapter);
        // Item animations are turned off, so changes to a single row redraw without an animation.
        rvSecret.setItemAnimator(null);
        adapter.setOnItemClickListener(new SecretAdapter.OnItemClickListenner() {
            @Override
            public void likeClick(int position, int id, int status) {
                // Sends the opposite like state: a status of 0 sends 1, and any other status sends
                // 0. The position goes along so that the reply can update that row.
                mSecretPresenter.toggleUserFabulous(position, AppApplication.getInstance().getUserModel().getUserID(), id, status == 0 ? 1 : 0);
            }

            @Override
            public void getReadCount(int position, int id) {
                // Kept because the read-count reply carries only the total, not the row.
                mPosition = position;
                mSecretPresenter.addVideoTextReadCount(id);
            }
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending search and schedules a new one. E.g. three
                // characters typed 300 ms apart produce one request, 800 ms after the last.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                keyword = s.toString();
                //延迟800ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 800);
            }
        });

        keyWordAdapter = new KeyWordAdapter(this);
        keyWordAdapter.setOnSelectImage(new KeyWordAdapter.OnSelectImage() {
            @Override
            public void onImageClick(String name) {
                // setText fires the search watcher, so picking a suggestion also schedules a
                // search for it and hides the suggestion strip.
                searchET.setText(name);
                keyWordRV.setVisibility(View.GONE);
                keyWordTV.setVisibility(View.GONE);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        keyWordRV.setLayoutManager(linearLayoutManager);
        keyWordRV.setAdapter(keyWordAdapter);
    }

    private void refreshListener() {
        refreshSecret = findViewById(R.id.refresh_secret);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshSecret.setHeaderView(headerView);
        loadingView = new PullLoadingView(getContext());
        refreshSecret.setBottomView(loadingView);
        refreshSecret.setEnableLoadmore(true);
        refreshSecret.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down closes any running load-more, re-enables it, resets the footer and
                // restarts from page 1 with the current keyword.
                refreshSecret.finishLoadmore();
                refreshSecret.setEnableLoadmore(true);
                loadingView.isRefresh();
                pageNum = 0;
                initData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Log.e("onLoadMore: ", "===>>");
                // Requests the page after pageNum; the increment happens inside initData.
                initData(false);
            }
        });
    }

    /**
     * Loads the next page when scrolling stops with the last row fully visible and the last
     * movement downward.
     */
    private void setRvListener() {
        rvSecret.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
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
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }


    private void initData(boolean isFirst) {
        // The pre-increment means that a pageNum of 0 requests page 1; isClear is always sent as
        // false.
        mSecretPresenter.getSecretList(++pageNum, pageSize, false, keyword);
    }

    @OnClick({R.id.back_iv,R.id.btn_again, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_again:
                // Retry after a network failure restarts from page 1 with the current keyword.
                pageNum = 0;
                initData(true);
                break;
            case R.id.cancel_tv:
                pageNum = 0;
                keyword = "";
                // setText fires the watcher, so clearing the box schedules a reload with an empty
                // keyword 800 ms later; the suggestion strip is shown again.
                searchET.setText(keyword);
                keyWordRV.setVisibility(View.VISIBLE);
                keyWordTV.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showProgress() {
        showProgress(getContext());
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void setSwcretList(List<SecretModel> list) {
        // A non-empty first page replaces the rows, and later pages are appended.
        if (list != null && list.size() > 0) {
            rvSecret.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            if (pageNum == 1) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
        } else {
            // An empty first page shows the no-data panel without a retry button; an empty later
            // page leaves the existing rows in place.
            if (pageNum == 1) {
                rvSecret.setVisibility(View.GONE);
                lytNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getString(R.string.no_data));
                btnAgain.setVisibility(View.GONE);
            }
        }
        // For page 1 the refresh spinner is stopped. For later pages, a non-empty reply finishes
        // the load-more, while a null or empty reply keeps load-more enabled and shows the
        // last-page text in the footer.
        if (pageNum == 1) {
            refreshSecret.finishRefreshing();
        } else {
            if (list != null && list.size() > 0) {
                refreshSecret.finishLoadmore();
            } else {
                refreshSecret.setEnableLoadmore(true);
                loadingView.setTextContext(getString(R.string.last_remind));
            }
        }
    }

    @Override
    public void setLikeStatus(int position, int status, int totalNum) {
        adapter.notifyItemLikeStatus(position, status, totalNum);
    }

    @Override
    public void setReadCount(int totalRead) {
        // Uses the row stored by the latest getReadCount, so overlapping read-count requests
        // update whichever row was tapped last.
        adapter.notifyItemLikeStatus(mPosition, totalRead);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Hides the list and shows the failure text together with the retry button, which restarts
     * from page 1.
     */
    @Override
    public void netConnectFail() {
        closeProgress();
        rvSecret.setVisibility(View.GONE);
        lytNoData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        btnAgain.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.loading_fail));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK carries the new like state and total in the like_status
        // and total_like extras, each defaulting to 0, and these update the row at mPosition.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            adapter.notifyItemLikeStatus(mPosition, data.getIntExtra("like_status", 0), data.getIntExtra("total_like", 0));
        }
    }

    /**
     * Created with the thread that builds the activity, so delayRun runs on that same thread and
     * can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Runs after the debounce delay and restarts from page 1 with whatever keyword was last typed.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            //在这里调用服务器的接口，获取数据
            pageNum = 0;
            initData(true);
        }
    };
}
