/*
 * Lists a device's usage records page by page, with pull-to-refresh and load-more. The device type
 * and id come from the starting intent. pageNum holds the last page asked for: initData raises it
 * and requests that page, setOperaData replaces it with the page the server reports, and loadFail
 * lowers it again. A refresh resets the counter, so the next request is page 1, which rebuilds the
 * adapter so month headers start over. An empty first page swaps the list for a no-data view.
 */
package com.telnolix.smallappliances.function.devices.operarecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.bean.OperaRecordModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

public class OperaRecordActivity extends CommonActivity implements OperaRecordContract.View {

    @BindView(R.id.rv_opera_record)
    RecyclerView rvOperaRecord;
    @BindView(R.id.refresh_secret)
    TwinklingRefreshLayout refreshSecret;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private OperaRecoedPresenter operaRecoedPresenter;
    private OperaRecordAdapter adapter;
    private String deviceType;
    private String deviceId;
    /**
     * pageNum 0 means nothing asked for yet; each request asks for pageSize records.
     */
    private int pageNum = 0, pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it reads the device type and id that initData sends.
        initView();
        initData();
        refreshListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_opera_record;
    }

    private void initView() {
        //实例化布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器显示形式（横向或纵向）
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        rvOperaRecord.setLayoutManager(layoutManager);
        //实例化Adapter
        adapter = new OperaRecordAdapter();
        //给RecyclerView设置适配器
        rvOperaRecord.setAdapter(adapter);
        // Read from intent extras and passed on as they are, null if absent.
        deviceType = getIntent().getStringExtra("device_type");
        deviceId = getIntent().getStringExtra("device_number");
    }

    private void refreshListener() {
        refreshSecret.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reset to 0 so initData's increment asks for page 1.
                pageNum = 0;
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded.
                initData();
            }
        });
    }

    private void initData() {
        // After page 2 has loaded, pageNum is 2 and this asks for 3; if that fails, loadFail sets
        // it back to 2.
        pageNum++;
        operaRecoedPresenter.getDeviceLogPage(deviceType, deviceId, AppApplication.getInstance().getUserModel().getUserID(), pageNum, pageSize);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setOperaData(OperaRecordModel operaRecordModel,int pageNum) {
        // The server's page number replaces the local counter.
        this.pageNum = pageNum;
        // Page 1 (a refresh) starts the list and its month headers again.
        if (pageNum == 1) {
            rvOperaRecord.setAdapter(adapter = new OperaRecordAdapter());
        }
        if (operaRecordModel.getList() != null && operaRecordModel.getList().size() > 0) {
            refreshSecret.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            adapter.addDataList(operaRecordModel.getList());
        }else {
            // An empty later page leaves the list as it is; only an empty first page shows the
            // no-data view.
            if(pageNum == 1){
                refreshSecret.setVisibility(View.GONE);
                ivNoData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
        // Ends whichever gesture asked for this page: refresh for page 1, load-more otherwise.
        if (pageNum == 1) {
            refreshSecret.finishRefreshing();
        }else {
            refreshSecret.finishLoadmore();
        }
    }

    @Override
    public void loadFail() {
        // The page asked for did not come: the next pull asks for it again.
        pageNum--;
        // Both are ended because the failed request may have come from either gesture.
        refreshSecret.finishRefreshing();
        refreshSecret.finishLoadmore();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // initData reads operaRecoedPresenter directly, so this must have run before the first
        // initData call.
        if (null == operaRecoedPresenter) {
            operaRecoedPresenter = new OperaRecoedPresenter(this);
        }
        return operaRecoedPresenter;
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the presenter uses for its toasts and strings.
        return AppApplication.getInstance().getApplicationContext();
    }
}
