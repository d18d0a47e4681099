/*
 * A full-width, half-transparent popup that lists teaching videos for one device type and body
 * position, with pull-to-refresh and page-by-page loading. It creates an RFPresenter with itself
 * as the SecretContract.View, asks it for pages, and handles each page in setSwcretList. That
 * method switches between the list and a no-data panel, and replaces or appends rows depending on
 * the page number. A separate full-screen progress popup and a retry button cover loading and
 * network failure. A tap on the video image toggles the popup and stops all playing videos.
 */
package com.telnolix.smallappliances.function.devices.rf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.TeachingVideoAdapter2;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.function.devices.potentRF.TeachingJzvdStd;
import com.telnolix.smallappliances.function.main.secret.SecretContract;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 高频观看视频
 */
public class PopupWindowRight2 extends PopupWindow implements SecretContract.View, TeachingJzvdStd.PopupWindowShow {

    @BindView(R.id.lyt_no_data)
    LinearLayout lytNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.rv_secret)
    RecyclerView rvSecret;
    @BindView(R.id.refresh_secret)
    TwinklingRefreshLayout refreshSecret;
    @BindView(R.id.video_iv)
    ImageView videoIV;

    /**
     * Fixed device type and default body position sent with every list request. Use setCareKey to
     * change the position.
     */
    private String DEVICE_TYPE = "HBR1-1";
    /**
     * The number of the last page requested. initData increments it before each request, so 0
     * means the next request asks for page 1.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private String careKey = "nose";
    private RFPresenter rfPresenter;
    private TeachingVideoAdapter2 teachingVideoAdapter;
    private View conentView;
    private Context mContext;
    private PullLoadingView loadingView;
    /**
     * The progress overlay, built lazily on first use and reused after that. It is separate from
     * this popup.
     */
    private PopupWindow popupWindow;
    private View view;

    public PopupWindowRight2(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_dialog_right, null);

        // Binding must happen before initView, because initView and the refresh setup use the
        // bound views.
        ButterKnife.bind(this, conentView);
        // Index 1 is the height and index 0 is the width, in pixels. Only the width is used, and
        // the height is left to MATCH_PARENT.
        int h = getScreenSize(context)[1];//当前手机屏幕的宽高
        int w = getScreenSize(context)[0];
        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(false);
        // Neither focusable nor dismissed by outside touches, so it closes only through
        // showPopupWindow's toggle, onDismiss or a direct dismiss.
        this.setOutsideTouchable(false);
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.color_80FFFFFF));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        // Creates the presenter and starts the first page load while the popup is still being
        // built, before it is ever shown.
        initView();
    }

    //列表加载
    private void initData(boolean showLoading) {

        // Every request goes out as page ++pageNum. For example, after a refresh sets pageNum to
        // 0, this asks for page 1, and each load-more after that asks for 2, 3 and so on.
        rfPresenter.getSecretList(DEVICE_TYPE, careKey, ++pageNum, pageSize, false);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: a call while shown dismisses the popup.
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Only the next request uses the new value. Nothing is reloaded here.
     */
    public void setCareKey(String carePositionName) {
        this.careKey = carePositionName;
    }

    /***
     * 获取屏幕的宽度和高度，px
     *
     * @param context
     * @return
     */
    private int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0,
        // which becomes 11 px.
        return (int) (dpValue * scale + 0.5f);
    }

    //初始化View
    private void initView() {
        rfPresenter = new RFPresenter(this, mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSecret.setLayoutManager(layoutManager);

        teachingVideoAdapter = new TeachingVideoAdapter2(mContext,this);
        rvSecret.setAdapter(teachingVideoAdapter);
        //屏蔽默认动画
        rvSecret.setItemAnimator(null);
        // The first page is requested before the refresh listener is attached.
        initData(true);
        refreshListener();
    }


    @Override
    public void showProgress() {
        // The overlay is skipped while this popup is already showing.
        if (!this.isShowing()) {
            showProgress(getContext());
        }
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void setSwcretList(List<SecretModel> teachingVideoModels) {
        if (teachingVideoModels != null && teachingVideoModels.size() > 0) {
            rvSecret.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            // Page 1 means a fresh load, so it replaces the adapter's rows. Later pages are
            // appended.
            if (pageNum == 1) {
                teachingVideoAdapter.setData(teachingVideoModels);
            } else {
                teachingVideoAdapter.addData(teachingVideoModels);
            }
            Log.i("list", "---------------------------我有数据！");
        } else {
            // An empty first page shows the no-data panel without the retry button. An empty later
            // page keeps the rows already shown.
            if (pageNum == 1) {
                rvSecret.setVisibility(View.GONE);
                lytNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getContext().getString(R.string.no_data));
                btnAgain.setVisibility(View.GONE);
            }
            Log.i("list", "---------------------------我是空的！");
        }
        // Refreshing and loading more need separate finish calls, and which one applies depends on
        // the page number.
        if (pageNum == 1) {
            refreshSecret.finishRefreshing();
        } else {
            if (teachingVideoModels != null && teachingVideoModels.size() > 0) {
                refreshSecret.finishLoadmore();
            } else {
                // Past the last page: no more pulls for more until a refresh.
                refreshSecret.setEnableLoadmore(false);
                loadingView.setTextContext(getContext().getString(R.string.last_remind));
                refreshSecret.finishLoadmore();
            }
        }
    }


    //刷新
    private void refreshListener() {

        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(getContext().getResources().getColor(R.color.C_999999));
        refreshSecret.setHeaderView(headerView);

        loadingView = new PullLoadingView(getContext());
        refreshSecret.setBottomView(loadingView);
        refreshSecret.setEnableLoadmore(true);
        refreshSecret.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh ends any load-more in progress and turns load-more back on, since a
                // past-the-end page may have turned it off.
                refreshSecret.finishLoadmore();
                refreshSecret.setEnableLoadmore(true);
                loadingView.isRefresh();

                // Reset to 0 so that initData's increment asks for page 1, and setSwcretList then
                // replaces the list.
                pageNum = 0;
                initData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Log.e("onLoadMore: ", "===>>");
                // pageNum is not changed here, so initData's increment asks for the next page.
                initData(false);
            }
        });
    }

    @Override
    public void setLikeStatus(int position, int status, int totalNum) {
    }

    @Override
    public void setReadCount(int totalRead) {

    }

    /**
     * Hides the list and shows the failure text with the retry button, whose click goes through
     * onReload back to page 1.
     */
    @Override
    public void netConnectFail() {
        closeProgress();
        //显示内容
        rvSecret.setVisibility(View.GONE);
        lytNoData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        btnAgain.setVisibility(View.VISIBLE);
        tvNoData.setText(getContext().getString(R.string.loading_fail));
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Shows a focusable, full-screen overlay centred on the activity window. mContext must be an
     * Activity, or the cast in showAtLocation fails. Every call shows it again, including calls
     * for the overlay that already exists.
     */
    public PopupWindow showProgress(Context context) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context, null, android.R.style.Widget_DeviceDefault_PopupWindow);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
            popupWindow.setContentView(view);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics is reached by reflection to get the full display size. If the call
            // throws, the error is only printed and dm keeps whatever values it had before.
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName("android.view.Display");
                @SuppressWarnings("unchecked")
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow.setHeight(dm.heightPixels);
            popupWindow.setWidth(dm.widthPixels);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);

        }
        // Anchored to the screen's window, whether or not this popup shows.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public void hideProgress() {
        // Dismisses only when the overlay is showing, so repeated calls are harmless, and any
        // exception from dismiss is caught and printed.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //网络重连
    public void onReload() {
        // Starts again from page 1, just like a pull-to-refresh, but without resetting the
        // load-more state.
        pageNum = 0;
        initData(true);
    }

    @OnClick({R.id.btn_again, R.id.video_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                onReload();
                break;
            case R.id.video_iv:
                // This toggles the popup, and any playing videos are released in both directions.
                showPopupWindow(view);
                //暂停全局视频播放
                Jzvd.releaseAllVideos();
                break;
        }
    }

    //展示视频
    @Override
    public void onShow() {
        // Called through TeachingJzvdStd.PopupWindowShow. It toggles the popup the same way a tap
        // on the video image does, so a call while shown closes it.
        showPopupWindow(videoIV);
    }
    //关闭视频
    @Override
    public void onDismiss() {
        dismiss();
    }
}
