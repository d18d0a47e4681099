/*
 * Shows the user's liked articles as a paged list, with pull-to-refresh and pull-up loading
 * through LikeArticlePresenter. pageNum is incremented before each request, so the first load and
 * every refresh ask for page 1, and each pull-up asks for the next page. setLikeArticle then
 * replaces or appends rows and ends the refresh or load gesture. mPosition remembers the row last
 * opened, so read counts and like changes that come back later update that row.
 */
package com.telnolix.smallappliances.function.user.like;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import java.util.List;

public class LikeArticleActivity extends CommonActivity implements LikeArticleContract.View{

    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.refresh_like)
    TwinklingRefreshLayout refreshLike;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;

    /**
     * The last requested page, where 0 means nothing has been requested. For example, it starts at
     * 0, the first load sends 1, two pull-ups send 2 and then 3, and a refresh resets it to 0 and
     * sends 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private LikeArticlePresenter mLikeArticlePresenter;
    private LikeArticleAdapter adapter;
    private PullLoadingView loadingView;
    /**
     * Index of the row last reported through getReadCount. setReadCount and onActivityResult act
     * on this row.
     */
    private int mPosition ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData needs mLikeArticlePresenter to be created through getPresenter before this
        // point.
        refreshListener();
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_like_article;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLike.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_line));
        rvLike.addItemDecoration(itemDecoration);
        adapter = new LikeArticleAdapter(this);
        rvLike.setAdapter(adapter);
        adapter.setOnItemClickListener(new LikeArticleAdapter.OnItemClickListenner() {
            @Override
            public void likeClick(int mPosition,int videoTextID,int likeStatus) {
                // Sends the opposite state: a row with likeStatus 0 asks for 1, and any other
                // value asks for 0.
                mLikeArticlePresenter.toggleUserFabulous(mPosition,videoTextID,likeStatus == 0?1:0);
            }

            @Override
            public void getReadCount(int mPosition,int videoTextId) {
                LikeArticleActivity.this.mPosition = mPosition;
                mLikeArticlePresenter.addVideoTextReadCount(videoTextId);
            }
        });
    }

    private void refreshListener() {
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getResources().getColor(R.color.C_999999));
        refreshLike.setHeaderView(headerView);
        loadingView = new PullLoadingView(getContext());
        refreshLike.setBottomView(loadingView);
        refreshLike.setEnableLoadmore(true);
        refreshLike.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh first ends any running load and re-enables loading in case the last
                // page had disabled it. It then resets the loading view and restarts at page 1.
                refreshLike.finishLoadmore();
                refreshLike.setEnableLoadmore(true);
                loadingView.isRefresh();
                pageNum = 0;
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initData() {
        // The pre-increment makes the page numbers sent 1-based.
        mLikeArticlePresenter.getTextFabulousParamList(++pageNum,pageSize);
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    /**
     * Page 1 replaces the adapter contents, and later pages append to them. An empty or null page
     * 1 shows the no-data panel with the retry button hidden. An empty later page leaves the
     * existing rows as they are.
     */
    @Override
    public void setLikeArticle(List<SecretModel> list) {
        if(list != null && list.size()>0){
            rvLike.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            if(pageNum == 1){
                adapter.setData(list);
            }else{
                adapter.addData(list);
            }
        }else{
            if(pageNum == 1){
                rvLike.setVisibility(View.GONE);
                lytNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getString(R.string.no_data));
                btnAgain.setVisibility(View.GONE);
            }
        }
        // Page 1 comes from the first load or a refresh, so it ends the refresh gesture. Other
        // pages end the load-more gesture.
        if(pageNum == 1){
            refreshLike.finishRefreshing();
        }else{
            if(list != null && list.size()>0){
                refreshLike.finishLoadmore();
            }else{
                // Past the last page: no more pulls for more until a refresh.
                refreshLike.setEnableLoadmore(false);
                loadingView.setTextContext(getString(R.string.last_remind));
                refreshLike.finishLoadmore();
            }
        }
    }

    @Override
    public void delAdapterItem(int videoTextId) {
        // Walks the indexes until getItemData returns null and removes only the first row whose id
        // matches. If nothing matches, the list is unchanged.
        for (int i = 0; adapter.getItemData(i) != null; i++) {
            if (adapter.getItemData(i).getId() == videoTextId) {
                adapter.delItem(i);
                return;
            }
        }
    }

    @Override
    public void setReadCount(int readCount) {
        // Applies the count to the row stored by the last getReadCount call.
        adapter.notifyItemLikeStatus(mPosition,readCount);
    }

    @Override
    public BasicsPresenter getPresenter() {
        if(mLikeArticlePresenter == null){
            mLikeArticlePresenter = new LikeArticlePresenter(this);
        }
        return mLikeArticlePresenter;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if(view.getId()==R.id.iv_back) {
            finishActivity();
        }
    }

    @Override
    public void finishActivity(){
        super.finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back closes the screen and is consumed. Other keys return false without calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishActivity();
            return true;
        }
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Also bound to iv_back. The binding calls it right after onViewClicked(View), and it does
     * nothing.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK: a like_status of 0 removes the row at mPosition. 0 is
        // also the value used when the extra is absent.
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                int likeStatus = data.getIntExtra("like_status",0);
                if(likeStatus == 0){
                    adapter.delItem(mPosition);
                }
            }
        }
    }
}
