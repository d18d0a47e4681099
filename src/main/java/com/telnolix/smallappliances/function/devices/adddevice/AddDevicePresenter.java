/*
 * Sends the add-device screen's network requests as form POSTs through OkHttpUtils and hands the
 * results to the view asynchronously. Every request adds the logged-in user's ID and token from
 * AppApplication. Each callback checks contactView before using it, and close() clears that field
 * through detatch(), so answers that arrive after the screen is gone touch no view. addDevice maps
 * the server code to a numeric status, checkBoundReturnName parses a CheckBoundResponse, and
 * getAccountDevice passes the raw body on.
 */
package com.telnolix.smallappliances.function.devices.adddevice;

import com.project.core.net.NetConfig;
import android.util.Log;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.bean.AddDevicesResponse;
import com.telnolix.smallappliances.function.devices.bean.CheckBoundResponse;
import com.telnolix.smallappliances.function.devices.utils.ToastUtils;
import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddDevicePresenter extends BasicsPresenter implements AddDeviceContract.Presenter {

    private AddDeviceContract.View contactView;
    /**
     * Set to true in both addDevice callbacks; nothing in this class sets it to false.
     */
    public boolean isRequest=true;

    /**
     * contactView is kept here as well as passed to the base presenter; this copy is the one the
     * callbacks read and detatch clears.
     */
    public AddDevicePresenter(AddDeviceContract.View contactView) {
        super(contactView);
        this.contactView=contactView;
    }

    @Override
    public void close() {
        detatch();
    }

    @Override
    public void addDevice(String deviceType, String dtypename, String dnumber, String accountid, String version) {
        Log.i("test","dtype---------"+deviceType);
        Log.i("test","dtypename-------"+dtypename);
        Log.i("test","dnumber--------"+dnumber);
        Log.i("test","accountid--------------"+String.valueOf(AppApplication.getInstance().getUserModel().getUserID()));
        Log.i("test","version------------------"+version);

        // The accountid form value is read from the user model, and the read, write and connect
        // timeouts are 10 * 1000 ms, that is 10 s each.
        OkHttpUtils.post()
                .url(NetConfig.url("https://appliance-api.example/api/apps/device/addDevice"))
                .addParams("dtype", deviceType)
                .addParams("dtypename",dtypename)
                .addParams("dnumber",dnumber)
                .addParams("accountid",String.valueOf(AppApplication.getInstance().getUserModel().getUserID()))
                .addParams("version",version)
                .addParams("token",AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .connTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("test","-----------onError--------"+e.toString());
                        isRequest=true;
                        // The screen may have been closed before the answer came.
                        if (contactView == null) {
                            return;
                        }
                        // A failed request reports status 0 for the device number that was sent.
                        contactView.setSatus(dnumber,0);
                    }

                    @Override
                    public void onResponse(String result) {

                        Log.i("test","----------addDevices----------"+result);
                        // isRequest is reset before the view check, so it becomes true again even
                        // if the screen has already closed.
                        isRequest=true;
                        if (contactView == null) {
                            return;
                        }
                        // The body must be JSON, and its code picks the status: 200 gives 1, 408
                        // gives 4, and any other code, for example 500, gives 3.
                        AddDevicesResponse addDevicesResponse=new Gson().fromJson(result,AddDevicesResponse.class);
                        if (addDevicesResponse.getCode()==200){
                            contactView.setSatus(dnumber,1);
                        }else if (addDevicesResponse.getCode()==408){
                            contactView.setSatus(dnumber,4);
                        }else {
                            contactView.setSatus(dnumber,3);
                        }
                    }
                });
    }

    @Override
    public void getAccountDevice() {
        // Uses 8 s timeouts instead of 10 s, and the body reaches the view unparsed.
        OkHttpUtils.post()
                .url(NetConfig.url("https://appliance-api.example/api/apps/device/getAccountDevice"))
                .addParams("userId", String.valueOf(AppApplication.getInstance().getUserModel().getUserID()))
                .addParams("token",AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8 * 1000)
                .writeTimeOut(8 * 1000)
                .connTimeOut(8 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the view is told of the error first, then the netfail string
                        // is toasted using the view's context.
                        if (contactView!=null){
                        contactView.accountDeviceError(call,e);
                       ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                }

                    @Override
                    public void onResponse(String result) {
                        // No null or JSON check happens here; turning the body into an account
                        // list is left to the view.
                        if (contactView!=null)
                            contactView.accountDeviceonResponse(result);
                    }
            });
    }

    @Override
    public void checkBoundReturnName(String dtype, String dnumber, String accountid) {
                OkHttpUtils.post()
                .url(NetConfig.url("https://appliance-api.example/api/apps/device/checkBoundReturnName"))
                .addParams("dtype",dtype)
                .addParams("dnumber",dnumber)
                .addParams("accountid",String.valueOf(AppApplication.getInstance().getUserModel().getUserID()))
                .addParams("token",AppApplication.getInstance().getToken())
                        .build()
                        .readTimeOut(10 * 1000)
                        .writeTimeOut(10 * 1000)
                        .connTimeOut(10 * 1000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Log.i("test","-----------onError--------"+e.toString());
                                if (contactView == null) {
                                    return;
                                }
                                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                            }

                            @Override
                            public void onResponse(String response) {
                                // Gson returns null for an empty body, which the null check below
                                // covers; the log line runs even when the view is gone.
                                CheckBoundResponse checkBoundResponse=new Gson().fromJson(response,CheckBoundResponse.class);
                                Log.i("test","--------checkBoundResponse------------"+String.valueOf(checkBoundResponse));
                                if (checkBoundResponse!=null && contactView!=null){
                                // For code 402, getCode posts the token-expired event and getMsg
                                // returns the login-overdue string, so that string is what the
                                // toast shows.
                                if (checkBoundResponse.getCode()==200)
                                     contactView.checkBoundResponse(checkBoundResponse);
                                else
                                    ToastUtils.showToast(contactView.getContext(),checkBoundResponse.getMsg());

                            }
                        }});

    }

    /**
     * After this, every callback in this class skips its view calls; requests already sent are not
     * cancelled and may still log.
     */
    public void detatch() {
        if (contactView != null) {
            contactView = null;
        }
    }
}
