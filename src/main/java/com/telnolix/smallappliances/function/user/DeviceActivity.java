/*
 * Lists the user's devices: DevicePresenter fetches them for the current user ID and calls
 * setDeviceData, which fills DeviceAdapter or shows the empty layout. The add button opens
 * AddDeviceActivity for a result, and any return from it reloads the list without the progress
 * indicator shown on first load.
 */
package com.telnolix.smallappliances.function.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.DeviceModel;
import com.telnolix.smallappliances.function.devices.adddevice.AddDeviceActivity;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

import java.util.List;

/*
  我的设备
 */
public class DeviceActivity extends CommonActivity implements DeviceContract.View {

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.cl_device)
    ConstraintLayout clDevice;

    private DeviceAdapter adapter;
    /**
     * Request code used to recognise the return from AddDeviceActivity in onActivityResult.
     */
    private final int ADD_DEVICE_REQUESTCODE = 2;
    private DevicePresenter devicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because setDeviceData writes into the adapter it creates.
        initView();
        initData(true);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDevice.setLayoutManager(layoutManager);
        adapter = new DeviceAdapter(this);
        rvDevice.setAdapter(adapter);
    }

    private void initData(boolean isFirst) {
        // devicePresenter is created only in getPresenter, so that must have run before this call.
        devicePresenter.getAccountDevice(AppApplication.getInstance().getUserModel().getUserID(), isFirst);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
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
    public void setDeviceData(List<DeviceModel> list) {
        // Null and empty lists both show clDevice and hide the list; the adapter keeps whatever it
        // held before.
        if (list != null && list.size() > 0) {
            clDevice.setVisibility(View.GONE);
            rvDevice.setVisibility(View.VISIBLE);
            adapter.setData(list);
        } else {
            clDevice.setVisibility(View.VISIBLE);
            rvDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (devicePresenter == null)
            devicePresenter = new DevicePresenter(this);
        return devicePresenter;
    }

    @Override
    public Context getContext() {
        // Application context, used by the presenter for toasts and its observer.
        return AppApplication.getInstance().getApplicationContext();
    }


    @OnClick({R.id.iv_back, R.id.iv_add_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_add_device:
                Intent intentAdd = new Intent(this, AddDeviceActivity.class);
                // The return arrives in onActivityResult tagged with ADD_DEVICE_REQUESTCODE.
                startActivityForResult(intentAdd, ADD_DEVICE_REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of AddDeviceActivity also triggers a
        // reload.
        if (requestCode == ADD_DEVICE_REQUESTCODE) {
            // false skips the progress indicator for this refresh.
            initData(false);
        }
    }
}
