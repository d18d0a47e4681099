/*
 * Shows a full-width popup that lists SecretModel items, fetched in pages through a
 * PotentRFPresenter and drawn by a TeachingVideoAdapter inside a pull-to-refresh list. The
 * constructor inflates and binds the layout and sizes the window. initView then wires the
 * presenter and adapter and requests page 1. refreshListener adds pull-down refresh and pull-up
 * load-more, and both fetch again through initData. The presenter answers through the
 * SecretContract.View callbacks, where the shared pageNum field decides whether rows are replaced
 * or appended, and a second, lazily built popup serves as a full-screen progress overlay.
 */
package com.telnolix.smallappliances.function.devices.potentRF;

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
import android.view.ViewGroup;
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
import com.telnolix.smallappliances.adapter.TeachingVideoAdapter;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.function.main.secret.SecretContract;
import com.telnolix.smallappliances.view.PullLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Serves both as the view for the presenter and as the show/dismiss target that TeachingJzvdStd
 * calls through onShow and onDismiss.
 */
public class PopupWindowRight extends PopupWindow implements SecretContract.View, TeachingJzvdStd.PopupWindowShow {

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


    private String DEVICE_TYPE = "HBR1-1";
    /**
     * Number of the last page requested: initData increments it before sending, so 0 means the
     * next request asks for page 1, and setSwcretList reads it to tell the first page from later
     * ones.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * Created in refreshListener and only touched on load-more replies (pageNum above 1), which
     * cannot occur before that listener is installed.
     */
    private PullLoadingView loadingView;
    /**
     * Sent with every list request; a value passed to setCareKey applies only from the next
     * initData call, since setting it starts no fetch.
     */
    private String careKey = "nose";

    private PotentRFPresenter potentRFPresenter;
    private TeachingVideoAdapter teachingVideoAdapter;

    private Context mContext;
    private View conentView;
    /**
     * Progress overlay, separate from this popup and built on first use; view holds its inflated
     * layout.
     */
    private PopupWindow popupWindow;
    private View view;

    private void initData(boolean isFirst) {
        potentRFPresenter.getSecretList(DEVICE_TYPE, careKey, ++pageNum, pageSize, false);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the popup is showing dismisses it, so onShow and a
        // video_iv click both close an open popup.
        if (!this.isShowing()) {
            // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
            showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setCareKey(String careKey) {
        this.careKey = careKey;
    }


    /**
     * The order matters: binding fills the view fields that initView then configures and uses for
     * the first fetch.
     */
    public PopupWindowRight(Context context) {
        this.mContext = context;


        // 导入布局
        conentView = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_right, null);
        // Assigns lytNoData, rvSecret and the other @BindView fields and hooks both click handlers
        // through PopupWindowRight_ViewBinding.
        ButterKnife.bind(this, conentView);

        int height = getScreenSize(context)[1];// 获取屏幕高度
        int width = getScreenSize(context)[0];// 获取屏幕宽度
        //设置contentView
        setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width); // 宽度,设置固定宽度和占满父布局不能用SWRAP_CONTENT
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度
        // 弹出窗体不获取焦点
        this.setFocusable(false);
        // 点击外部不消失
        this.setOutsideTouchable(false);
        // 刷新状态
        this.update();
        // 实例化一个半透明白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.color_80FFFFFF));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.AnimationPreview); // 设置动画
        initView();
    }

    /**
     * 获取手机屏幕大小
     *
     * @return 数组0：宽度 1：高度
     */
    private int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28 rather than 27; the density comes from the system resources, not a given
     * context.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        potentRFPresenter = new PotentRFPresenter(this, mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSecret.setLayoutManager(layoutManager);
        teachingVideoAdapter = new TeachingVideoAdapter(mContext, this);
        rvSecret.setAdapter(teachingVideoAdapter);
        // With no item animator, replaced or appended rows appear without change animations.
        rvSecret.setItemAnimator(null);
        // Page 1 is requested before refreshListener runs; its reply takes the pageNum == 1
        // branch, which never needs loadingView.
        initData(true);
        refreshListener();
    }

    @Override
    public void showProgress() {
        // The overlay appears only while this popup is closed; closeProgress still hides any
        // overlay either way.
        if (!isShowing()) {
            showProgress(getContext());
        }
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    /**
     * Non-empty replies show the list and replace (page 1) or append rows. An empty page 1 shows
     * the no-data panel with the retry button hidden, while an empty later page leaves the rows as
     * they are. Example: after two load-mores pageNum is 3, so a 10-item reply is appended and
     * finishLoadmore ends the pull.
     */
    @Override
    public void setSwcretList(List<SecretModel> list) {
        if (list != null && list.size() > 0) {
            rvSecret.setVisibility(View.VISIBLE);
            lytNoData.setVisibility(View.GONE);
            if (pageNum == 1) {
                teachingVideoAdapter.setData(list);
            } else {
                teachingVideoAdapter.addData(list);
            }
            Log.i("list", "---------------------------我有数据！");
        } else {
            if (pageNum == 1) {
                rvSecret.setVisibility(View.GONE);
                lytNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getContext().getString(R.string.no_data));
                btnAgain.setVisibility(View.GONE);
            }
            Log.i("list", "---------------------------我是空的！");
        }

        // Page 1 comes from the initial load, a refresh or a reload, so the header indicator is
        // ended; later pages end the footer instead.
        if (pageNum == 1) {
            refreshSecret.finishRefreshing();
        } else {
            if (list != null && list.size() > 0) {
                refreshSecret.finishLoadmore();
            } else {
                // Past the last page: no more pulls for more until a refresh.
                refreshSecret.setEnableLoadmore(false);
                loadingView.setTextContext(getContext().getString(R.string.last_remind));
                refreshSecret.finishLoadmore();
            }
        }
    }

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
                // Ends any pending load-more and re-enables it, undoing the last-page lock set in
                // setSwcretList, before restarting.
                refreshSecret.finishLoadmore();
                refreshSecret.setEnableLoadmore(true);
                loadingView.isRefresh();
                // Reset so that initData's increment requests page 1, which makes setSwcretList
                // replace the rows.
                pageNum = 0;
                initData(false);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                Log.e("onLoadMore: ", "===>>");
                // pageNum is not reset here, so this asks for the page after the last one
                // requested.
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
     * Hides the list and shows the failure text with the retry button, whose click restarts at
     * page 1 through onReload; rows already loaded stay in the adapter.
     */
    @Override
    public void netConnectFail() {
        closeProgress();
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

    //显示加载进度弹窗
    public PopupWindow showProgress(Context context) {
        // Built once and then reused, so the size is measured only on the first build; the show
        // call below casts mContext to Activity, so the popup must be constructed with an Activity
        // context.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context, null,
                    android.R.style.Widget_DeviceDefault_PopupWindow);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
            popupWindow.setContentView(view);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {      //获取包含虚拟按键在内的真实屏幕尺寸
                // getRealMetrics is reached by reflection and fills dm with the full display size,
                // including system bars; if the call throws, the trace is printed and the size
                // comes from dm as newly constructed.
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
            /* 设置点击外面弹框消失 */
            popupWindow.setFocusable(true);
        }
        // The overlay is anchored to the screen's window, centered on it, whether or not this
        // popup shows.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * 隐藏progress
     */
    public void hideProgress() {
        // Does nothing when the overlay was never built or is already closed; an exception from
        // dismiss is printed, not thrown.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging so the retry fetch replaces the list as page 1; unlike onRefresh, it leaves
     * the load-more state unchanged.
     */
    public void onReload() {
        pageNum = 0;
        initData(true);
    }


    @OnClick({R.id.btn_again, R.id.video_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                onReload();
                break;
            // Toggles this popup, anchored to the clicked image, then stops all player instances
            // through Jzvd.releaseAllVideos.
            case R.id.video_iv:
                showPopupWindow(view);
                Jzvd.releaseAllVideos();
                break;
        }
    }

    @Override
    public void onShow() {
        showPopupWindow(videoIV);
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

}
