/*
 * Shows one article in an embedded web page and lets the user like or share it. The activity reads
 * the article id from its intent and asks the presenter for the article. The presenter calls back
 * setSecretModel, which sets the like icon and only then builds the web view and loads the page.
 * Like state and totals are kept in fields so that finish can hand them back to the caller as the
 * activity result.
 */
package com.telnolix.smallappliances.function.article;

import com.project.core.net.NetConfig;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.entity.ShareConfigModel;
import com.telnolix.smallappliances.view.ShareDialog;
import com.telnolix.smallappliances.view.WebLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.Logger;

import java.lang.ref.WeakReference;

public class ArticleDetailActivity extends CommonActivity implements
        ArtocleDetailContract.View {

    @BindView(R.id.lyt_web)
    LinearLayout lytWeb;
    @BindView(R.id.iv_like)
    ImageView ivLike;

    /**
     * Article id from the intent; 0 means none was passed. It is also used to build the page URL
     * and the share link.
     */
    private int mTextId;
    private SecretModel mSecretModel;
    /**
     * Like state as the server reports it: 0 means not liked, any other value means liked.
     */
    private int mLikeStatus = 0;
    private int mTotalLike;
    /**
     * Stays 0 unless setReadCount is called, and is returned to the caller in finish.
     */
    private int mTotalRead;
    private ArticleDetailPresenter mArticleDetailPresenter;
    /**
     * Built in setSecretModel, so it is null until the article has arrived.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    private void initData() {
        // A missing extra yields 0, which skips the request and leaves the screen without content.
        mTextId = getIntent().getIntExtra("article_id", 0);
        if (mTextId == 0) return;
        mArticleDetailPresenter.getVideoText(mTextId);
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void setLikeStatus(int status, int totalLike) {
        mTotalLike = totalLike;
        mLikeStatus = status;
        ivLike.setVisibility(View.VISIBLE);
        if (status == 0) {
            ivLike.setImageResource(R.mipmap.icon_unlike_article);
        } else {
            ivLike.setImageResource(R.mipmap.icon_like_article);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("like_status", mLikeStatus);
        intent.putExtra("total_like", mTotalLike);
        intent.putExtra("total_read", mTotalRead);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void setReadCount(int totalRead) {
        mTotalRead = totalRead;
    }

    @Override
    public void setSecretModel(SecretModel secretModel) {
        mSecretModel = secretModel;
        setLikeStatus(secretModel.getFabulousStatus(), secretModel.getTotalFabulous());
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(lytWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new MyWebViewClient(this))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }

                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        iAgentWebSettings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        return iAgentWebSettings;
                    }
                })
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(NetConfig.url("http://app.example/mmface/article.html?id=" + mTextId));
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mArticleDetailPresenter == null)
            mArticleDetailPresenter = new ArticleDetailPresenter(this);
        return mArticleDetailPresenter;
    }

    @Override
    public Context getContext() {
        return AppApplication.getInstance().getApplicationContext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                // Requests the opposite state: 0 sends 1, and any other value sends 0. The icon
                // only changes when the server reply comes back through setLikeStatus.
                mArticleDetailPresenter.toggleUserFabulous(mTextId, mLikeStatus == 0 ? 1 : 0);
                break;
            case R.id.iv_share:
                // Nothing to share until the article has arrived.
                if (mSecretModel == null) {
                    break;
                }
                // Title, description and image come from the loaded article, and the link is the
                // same page URL the web view loads.
                ShareConfigModel shareConfigModel = new ShareConfigModel();
                shareConfigModel.setTitle(mSecretModel.getBigTitle());
                shareConfigModel.setDescribe(mSecretModel.getSmallTitle());
                shareConfigModel.setShareImg(mSecretModel.getShowImg());
                shareConfigModel.setShareLink(NetConfig.url("http://app.example/mmface/article.html?id=" + mTextId));
                new ShareDialog(this, shareConfigModel).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is only created once the article has loaded
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * Holds the activity weakly so the web client does not keep a closed activity in memory. Each
     * callback checks that the activity still exists and is not finishing before touching it.
     */
    static class MyWebViewClient extends WebViewClient {

        private WeakReference<ArticleDetailActivity> mActivity;

        public MyWebViewClient(ArticleDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.i("HistoryDetailActivity", "onPageStarted");
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            if (mActivity.get() == null || mActivity.get().isFinishing())
                return;
            // Hides the progress 100 ms after the page finishes, posted through the web container
            // view.
            mActivity.get().lytWeb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.get().hideProgress();
                }
            }, 100);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors and load errors also hide the progress after the default handling, so a
            // failed page does not leave the indicator showing.
            super.onReceivedSslError(view, handler, error);
            if (mActivity.get() == null || mActivity.get().isFinishing())
                return;
            mActivity.get().hideProgress();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mActivity.get() == null || mActivity.get().isFinishing())
                return;
            mActivity.get().hideProgress();
        }
    }
}
