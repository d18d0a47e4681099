/*
 * Drives the hair-drier screen's runtime counter and its network calls. One background thread,
 * launched by the first startTimeThread call, wakes every second and, while start has been called
 * and stop has not, adds one to operatorTime and pushes it to the view. close ends that loop for
 * good, and detatch drops the view so later ticks and the log callbacks skip it. initRuntime seeds
 * the counter and shows it at once. addDeviceLog and getDeviceVersion post form requests with the
 * app token and 8-second timeouts, while sendLocation goes through Retrofit and RxJava and shows
 * failures as toasts.
 */
package com.telnolix.smallappliances.function.devices.hairDrier;

import com.project.core.net.NetConfig;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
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

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import okhttp3.Call;

public class HairDrierPresenter extends BasicsPresenter implements HairDrierContract.Presenter {

    private HairDrierContract.View contactView;
    private Context context;
    /**
     * Counter shown by the view; written by initRuntime on the caller's thread and by OrderThread
     * on its own.
     */
    private int operatorTime;

    /**
     * Gates counting only; the thread keeps sleeping and waking while this is false.
     */
    private boolean isStart;
    /**
     * Stays true until the first startTimeThread call, so a presenter launches at most one
     * OrderThread.
     */
    private boolean isRunThread = true;
    /**
     * Loop condition of OrderThread; once false, the thread exits after its current sleep.
     */
    private boolean isRun = true;

    public HairDrierPresenter(HairDrierContract.View contactView, final Context context) {
        super(contactView);
        this.contactView = contactView;
        this.context = context;
    }

    @Override
    public void startTimeThread() {
        // Later calls do nothing, even after close, so a closed presenter cannot start counting
        // again.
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
     * Seeds the counter: with 120, the next tick while started shows 121.
     */
    public void initRuntime(int runTime) {
        operatorTime = runTime;
        contactView.showRuntime(operatorTime);
    }

    @Override
    public void close() {
        isRun = false;
    }

    @Override
    public void addDeviceLog(String deviceType, String deviceId, int userId, String startTime, String endTime, String dotime, String consumCode, String doAction) {
        // The userId sent is the logged-in user's from AppApplication, not the userId argument.
        OkHttpUtils.post()
                .url(NetConfig.url("https://api.example/api/apps/deviceLog/addDeviceLog"))
                .addParams("deviceType", deviceType)
                .addParams("deviceId", deviceId)
                .addParams("userId", String.valueOf(AppApplication.getInstance().getUserModel().getUserID()))
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("dotime", dotime)
                .addParams("consumCode", consumCode)
                .addParams("doAction", doAction)
                .addParams("token", AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8 * 1000)
                .writeTimeOut(8 * 1000)
                .connTimeOut(8 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The view may already be cleared by detatch.
                        if (contactView != null) {
                            contactView.addDeviceLogError(call, e);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadRecord uploadRecord = UploadRecord.parse(response);
                        Log.i("test", "-------addDeviceLog--------" + uploadRecord);
                        // Only a parsed reply whose code is the string "200" reaches the view; any
                        // other reply is just logged, with no error callback.
                        if (uploadRecord != null && uploadRecord.getCode() != null && uploadRecord.getCode().equals("200") && contactView != null) {
                            contactView.addDeviceLogResponse(uploadRecord);
                        }
                    }
                });
    }

    @Override
    public void sendLocation(String deviceType, String deviceId, String longitude, String latitude) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .sendLocation(deviceId, deviceType, longitude, latitude)
                .compose(RxSchedulerUtils.<BaseResult<Object>>normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<Object>>() {
                    @Override
                    public boolean test(BaseResult<Object> object) throws Exception {
                        // A reply that is not successful shows its message as a toast and is
                        // filtered out, so onNext never sees it.
                        if (object != null && object.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(context, object.getMsg());
                            return false;
                        }
                    }
                })
                .map(new Function<BaseResult<Object>, Object>() {
                    @Override
                    public Object apply(BaseResult<Object> objectBaseResult) throws Exception {
                        // Passes on only the payload, without the success flag or message; a success
                        // without one passes on the envelope (RxJava carries no null, and nothing reads it).
                        return objectBaseResult.getResult() != null ? objectBaseResult.getResult() : objectBaseResult;
                    }
                }).subscribe(new AbstractObserver<Object>(contactView.getContext(), this) {
            @Override
            public void onNext(Object secretModel) {
                super.onNext(secretModel);
            }

            @Override
            public void onError(Throwable e) {
                // Network and stream errors run the base handling, then show the generic netfail
                // text.
                super.onError(e);
                ToastUtil.show(context, context.getResources().getString(R.string.netfail));
            }
        });
    }

    @Override
    public void getDeviceVersion(String dtype) {
        // Asks for the version of the given device type, with the same token and 8-second timeouts
        // as addDeviceLog.
        OkHttpUtils.post()
                .url(NetConfig.url("https://api.example/api/apps/device/getDeviceVersion"))
                .addParams("dtype", dtype)
                .addParams("token", AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8 * 1000)
                .writeTimeOut(8 * 1000)
                .connTimeOut(8 * 1000)
                .execute(
                        new StringCallback() {
                            // Failures are dropped; the view gets no callback.
                            @Override
                            public void onError(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                // Parse errors and null fields are caught here and printed instead
                                // of escaping the callback.
                                try {
                                    DeviceVersionResponse deviceVersionResponse = new Gson().fromJson(response, DeviceVersionResponse.class);
                                    Log.i("test", "------deviceVersionResponse-----" + deviceVersionResponse);
                                    // Needs both a non-null result and code "200" before the view
                                    // is told.
                                    if (deviceVersionResponse.getResult() != null && deviceVersionResponse.getCode().equals("200")) {
                                        contactView.DeviceVersionResponse(deviceVersionResponse);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * After this the tick loop and the addDeviceLog callbacks see null and leave the view alone.
     */
    public void detatch() {
        if (contactView != null) {
            contactView = null;
        }
    }

    class OrderThread extends Thread {
        @Override
        public void run() {
            while (isRun) {
                // Sleeps first, so the first increment comes about one second after the thread
                // starts.
                SystemClock.sleep(1000);
                // isRun is checked again after the sleep, so a close during the sleep causes no
                // further tick; showRuntime is called on this background thread.
                if (isRun && isStart && contactView != null) {
                    operatorTime += 1;
                    contactView.showRuntime(operatorTime);
                }
            }
        }
    }



}
