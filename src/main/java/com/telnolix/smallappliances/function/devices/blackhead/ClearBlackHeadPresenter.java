/*
 * Keeps the running time of a blackhead-cleaning session and talks to the backend for this screen.
 * startTimeThread launches a background OrderThread that ticks once a second until close. start
 * and stop decide whether a tick adds to operatorTime and is shown, while the reading request goes
 * out on its own schedule either way. addDeviceLog and getDeviceVersion post form data through
 * OkHttpUtils and report back through the View interface; sendLocation goes through Retrofit and
 * RxJava. detatch drops the view, which the thread and the null-checked callbacks then skip.
 */
package com.telnolix.smallappliances.function.devices.blackhead;

import com.project.core.net.NetConfig;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.RFConstant;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Predicate;

import okhttp3.Call;

public class ClearBlackHeadPresenter extends BasicsPresenter implements BlackHeadContract.Presenter {
    private BlackHeadContract.View contactView;
    private int operatorTime;
    /**
     * isRunThread guards the one-time thread start, isRun keeps the thread's loop alive, and
     * isStart pauses and resumes counting.
     */
    private boolean isRunThread = true;
    private boolean isRun = true;
    private boolean isStart;
    private Context context;

    ClearBlackHeadPresenter(BlackHeadContract.View contactView, Context context) {
        super(contactView);
        this.contactView = contactView;
        this.context = context;
    }

    @Override
    public void startTimeThread() {
        // The flag stays false after the first call, so later calls, even after close, start no
        // new thread; counting again needs a new presenter.
        if (isRunThread) {
            isRunThread = false;
            new OrderThread().start();
        }
    }

    @Override
    public void start() {
        isStart = true;
    }

    @Override
    public void stop() {
        isStart = false;
    }

    /**
     * 初始化时间
     *
     * @param Seconds
     */
    public void initRuntime(int Seconds) {
        // Replaces the value the thread increments; resuming at 90 makes the next counted tick
        // show 91.
        this.operatorTime = Seconds;
        contactView.showRuntime(operatorTime);
    }

    @Override
    public void close() {
        // The thread sees this after its current one-second sleep and sends no further updates.
        this.isRun = false;
    }

    @Override
    public void addDeviceLog(String deviceType, final String deviceId, int userId, String startTime, String endTime, String dotime, String consumCode, String doAction) {
        String url = NetConfig.url("https://appliance.example/api/apps/deviceLog/addDeviceLog");
        Log.i("test", "url----------" + url);
        Log.i("test", "deviceType-------" + deviceType);
        Log.i("test", "deviceId-----------" + deviceId);
        Log.i("test", "userId-----------" + String.valueOf(AppApplication.getInstance().getUserModel().getUserID()));
        Log.i("test", "startTime----------" + startTime);
        Log.i("test", "endTime-------------" + endTime);
        Log.i("test", "dotime------------" + dotime);
        Log.i("test", "doAction------------" + doAction);

        // Sent as form fields with 8-second connect, read and write timeouts; the user id and
        // token are read from AppApplication at call time.
        OkHttpUtils.post()
                .url(url)
                .addParams("deviceType", deviceType) // 设备类型
                .addParams("deviceId", deviceId)     // 设备id
                .addParams("userId", String.valueOf(AppApplication.getInstance().getUserModel().getUserID()))  // 操作用户
                .addParams("startTime", startTime)   // 操作开始时间
                .addParams("endTime", endTime)       // 操作结束时间
                .addParams("dotime", dotime)         // 操作耗时
                .addParams("consumCode", consumCode) // 操作编码
                .addParams("doAction", doAction)     // 执行动作
                .addParams("token", AppApplication.getInstance().getToken()) // 上传token
                .build()
                .readTimeOut(8000L)
                .writeTimeOut(8000L)
                .connTimeOut(8000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        if (contactView != null) {
                            contactView.addDeviceLogError(call, e);
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        UploadRecord uploadRecord = UploadRecord.parse(response);
                        // Only a parsed record whose code is the string "200" reaches the view;
                        // any other body, or a null from parse, ends with no callback.
                        if (uploadRecord != null && uploadRecord.getCode() != null && uploadRecord.getCode().equals("200")) {
                            if (contactView != null) {
                                contactView.addDeviceLogResponse(uploadRecord);
                            }
                        }
                    }
                });
    }

    @Override
    public void getDeviceVersion(String dtype) {
        String url = NetConfig.url("https://appliance.example/api/apps/device/getDeviceVersion");
        OkHttpUtils.post()
                .url(url)
                .addParams("dtype", dtype)
                .addParams("token", AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8000L)
                .writeTimeOut(8000L)
                .connTimeOut(8000L)
                .execute(new StringCallback() {
                    // Network errors stop here, so the view gets no callback when the version
                    // lookup fails.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            DeviceVersionResponse deviceVersionResponse = gson.fromJson(response, DeviceVersionResponse.class);
                            // A body that parses to null or leaves the code null throws inside
                            // this block and is only printed by the catch, so the view is called
                            // only for a non-null result with code "200".
                            if (deviceVersionResponse.getResult() != null && deviceVersionResponse.getCode().equals("200")) {
                                contactView.DeviceVersionResponse(deviceVersionResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void sendLocation(String identifier, String deviceTypeId, String longitude, String latitude) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .sendLocation(identifier, deviceTypeId, longitude, latitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter((Predicate<BaseResult<Object>>) result -> {
                    // A failed result shows the server's message as a toast and is filtered out,
                    // so map and onNext see only successes; map then passes on just the payload.
                    if (result != null && result.isSuccess()) {
                        return true;
                    } else {
                        ToastUtil.show(ClearBlackHeadPresenter.this.context, result.getMsg());
                        return false;
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<Object>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Object secretModel) {
                        super.onNext(secretModel);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(ClearBlackHeadPresenter.this.context, ClearBlackHeadPresenter.this.context.getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Runs on its own thread, so showRuntime and askReadings are called off the main thread.
     */
    class OrderThread extends Thread {
        @Override
        public void run() {
            int seconds = 0;
            while (isRun) {
                SystemClock.sleep(1000);
                // isRun is read again after the sleep so a close during the sleep stops this tick;
                // while stopped, operatorTime keeps its value and counting resumes from it.
                if (isRun && isStart && contactView != null) {
                    operatorTime++;
                    contactView.showRuntime(operatorTime);
                }
                // Counting or not, the readings are asked for again every few seconds.
                if (isRun && ++seconds % RFConstant.READING_SECONDS == 0 && contactView != null) {
                    // seconds counts every tick since the thread began; with READING_SECONDS of 3,
                    // readings are asked on ticks 3, 6 and 9 whatever start, stop or initRuntime
                    // did.
                    contactView.askReadings();
                }
            }
        }
    }

    /**
     * The thread keeps running until close; it and the null-checked callbacks just stop calling
     * the view.
     */
    public void detatch() {
        if (contactView != null) {
            contactView = null;
        }
    }
}
