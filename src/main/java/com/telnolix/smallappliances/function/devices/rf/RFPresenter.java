/*
 * Reports a device's running time, a countdown, device-log and version uploads, location reports
 * and a paged secret list to whichever view the constructor received. Two loops on their own
 * threads wake once a second. OrderThread adds to operatorTime while isStart is set, and asks the
 * view for readings every RFConstant.READING_SECONDS ticks. TimerThread lowers time while
 * isTimerStart is set and tells onTimer when it reaches zero. Each loop is started at most once
 * per instance, paused and resumed through its flag, and ended for good by close or closeTimer.
 * Requests go either through OkHttpUtils callbacks or through Retrofit observables that drop
 * non-success replies before the view sees them.
 */
package com.telnolix.smallappliances.function.devices.rf;

import com.project.core.net.NetConfig;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bean.RFConstant;
import com.telnolix.smallappliances.function.devices.bean.UploadRecord;
import com.telnolix.smallappliances.function.main.secret.SecretContract;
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

import java.util.List;

import okhttp3.Call;

/**
 * Presenter shared by two screens: one constructor sets the RF view, the other the secret-list
 * view, so each instance has only one of contactView and secretView. It drives a count-up timer
 * (OrderThread) and a countdown timer (TimerThread), each on its own background thread.
 */
public class RFPresenter extends BasicsPresenter implements RFContract.Presenter {

    /**
     * Used for toasts and string resources in the Retrofit calls, independently of which view is
     * set.
     */
    private Context context;
    /**
     * Stays null when the secret-list constructor is used and is cleared by detatch, which is why
     * the loop and the log callbacks check it before each use.
     */
    private RFContract.View contactView;
    private SecretContract.View secretView;
    /**
     * Count-up value handed to showRuntime; both init methods write it and OrderThread adds one
     * per tick.
     */
    private int operatorTime;
    /**
     * Stays true only until the first startTimeThread call, so later calls start no second thread.
     */
    private boolean isRunThread = true;
    /**
     * Condition of the OrderThread loop; once false the thread ends after its current sleep.
     */
    private boolean isRun = true;
    private boolean isStart;
    private OnTimer onTimer;
    private boolean isTimerRunThread = true;
    private boolean isTimerRun = true;
    private boolean isTimerStart;
    /**
     * Countdown value read and lowered by TimerThread, starting at 10 unless setTime changes it.
     */
    private int time = 10;

    public RFPresenter(RFContract.View view, Context context) {
        super(view);
        contactView = view;
        this.context = context;
    }

    public RFPresenter(SecretContract.View secretView, Context context) {
        super(secretView);
        this.secretView = secretView;
        this.context = context;
    }

    public void setOnTimer(OnTimer onTimer) {
        this.onTimer = onTimer;
    }

    /**
     * 启动计时线程
     */
    @Override
    public void startTimeThread() {
        // Flag is cleared before the thread starts, and nothing sets it back, so after close no
        // new counting thread can be started.
        if (isRunThread) {
            isRunThread = false;
            new OrderThread().start();
        }
    }

    /**
     * 开始计时
     */
    @Override
    public void start() {
        // Takes effect at OrderThread's next one-second wake-up, so the first increment can come
        // up to a second later.
        isStart = true;
    }

    /**
     * 结束计时
     */
    @Override
    public void stop() {
        // Pausing leaves operatorTime as it is, so a later start continues from the same value.
        isStart = false;
    }

    /**
     * 初始计时
     */
    public void initRuntime(int operatorTime) {
        // Seeds the count and shows it at once. For example, initRuntime(120) followed by start
        // shows 121 after the first tick. It needs contactView, so only the RF-view constructor
        // supports it.
        this.operatorTime = operatorTime;
        contactView.showRuntime(operatorTime);
    }

    /**
     * 关闭计时
     */
    @Override
    public void close() {
        // The thread finishes its current sleep, skips the update because isRun is rechecked, and
        // then exits.
        isRun = false;
    }

    /**
     * 启动计时线程
     */
    public void startTimerThread() {
        // Same single-start guard as startTimeThread, using the countdown's own flag.
        if (isTimerRunThread) {
            isTimerRunThread = false;
            new TimerThread().start();
        }
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        isTimerStart = true;
    }

    /**
     * 结束计时
     */
    public void stopTimer() {
        isTimerStart = false;
    }

    /**
     * 初始计时
     */
    public void initTimerRuntime(int operatorTime) {
        // Writes operatorTime, the count-up value, not time; the countdown is set through setTime.
        this.operatorTime = operatorTime;
        contactView.showRuntime(operatorTime);
    }

    /**
     * 关闭计时
     */
    public void closeTimer() {
        // TimerThread skips its pending tick and exits after its current sleep.
        isTimerRun = false;
    }

    public int getTime() {
        return time;
    }

    /**
     * TimerThread lowers this value on its next tick; for example, setTime(10) gives onShowTime(9)
     * about a second later.
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Posts one usage record as form fields with 8-second timeouts. The userId sent is read from
     * the application's user model, not from the userId argument. The view hears of success only
     * when the parsed code equals the string "200".
     */
    @Override
    public void addDeviceLog(String deviceType, String deviceId, int userId,
                             String startTime, String endTime, String dotime, String consumCode, String doAction) {
        OkHttpUtils
                .post()
                .url(NetConfig.url("https://muscle.example/api/apps/deviceLog/addDeviceLog"))
                .addParams("deviceType", deviceType)
                .addParams("deviceId", deviceId)
                .addParams("userId", String.valueOf( AppApplication.getInstance().getUserModel().getUserID()))
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("dotime", dotime)
                .addParams("consumCode", consumCode)
                .addParams("doAction", doAction)
                .addParams("token",  AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .connTimeOut(8000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure reaches the view only while an RF view is still
                        // attached.
                        if (contactView != null) {
                            contactView.addDeviceLogError(call, e);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadRecord uploadRecord = UploadRecord.parse(response);
                        Log.i("test", "-------addDeviceLog--------" + uploadRecord);
                        // Null or non-200 records are logged above but not passed on to the view.
                        if (uploadRecord != null && uploadRecord.getCode() != null && uploadRecord.getCode().equals("200")) {
                            if (contactView != null) {
                                contactView.addDeviceLogResponse(uploadRecord);
                            }
                        }
                    }
                });
    }

    /**
     * Asks for the version of the given device type; transport errors are ignored and the view
     * hears only of a reply that parses and has a result and code "200".
     */
    @Override
    public void getDeviceVersion(String dtype) {
        OkHttpUtils
                .post()
                .url(NetConfig.url("https://muscle.example/api/apps/device/getDeviceVersion"))
                .addParams("dtype", dtype)
                .addParams("token",  AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .connTimeOut(8000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // A parse failure, a missing code or a detached view throws inside this
                        // block and is only printed.
                        try {
                            DeviceVersionResponse deviceVersionResponse = new Gson().fromJson(response, DeviceVersionResponse.class);
                            Log.i("test", "------deviceVersionResponse-----" + deviceVersionResponse);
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
     * seconds counts every tick whether or not counting is paused, so readings are asked for at
     * ticks READING_SECONDS, 2×READING_SECONDS and so on.
     */
    class OrderThread extends Thread {
        @Override
        public void run() {
            int seconds = 0;
            while (isRun) {
                SystemClock.sleep(1000);
                // isRun is checked again after the sleep so a close during the wait produces no
                // final update.
                if (isRun && isStart && contactView != null) {
                    operatorTime++;
                    contactView.showRuntime(operatorTime);
                }
                // Counting or not, the readings are asked for again every few seconds.
                if (isRun && ++seconds % RFConstant.READING_SECONDS == 0 && contactView != null) {
                    contactView.askReadings();
                }
            }
        }
    }

    /**
     * time is not reset here, so after onSwitchPosition the next value comes from setTime or
     * further decrements.
     */
    class TimerThread extends Thread {
        @Override
        public void run() {
            while (isTimerRun) {
                SystemClock.sleep(1000);
                // Both flags are rechecked after the sleep, so stopTimer or closeTimer during the
                // wait skips that tick.
                if (isTimerRun && isTimerStart && onTimer != null) {
                    time--;
                    onTimer.onShowTime(time);
                    if (time == 0) {
                        onTimer.onSwitchPosition();
                    }

                }
            }
        }
    }


    /**
     * Called directly from TimerThread, so both callbacks run on that background thread, not the
     * UI thread.
     */
    public interface OnTimer {
        void onShowTime(int time);

        void onSwitchPosition();
    }

    /**
     * Reports the device position. A server-reported failure shows the server's message, a
     * transport error shows the generic network-failure text, and a success does nothing beyond
     * the base observer's handling.
     */
    @Override
    public void sendLocation(String deviceNumber, String deviceType, String longitude, String latitude) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .sendLocation(deviceNumber, deviceType, longitude, latitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<Object>>() {
                    @Override
                    public boolean test(BaseResult<Object> result) throws Exception {
                        // Returning false ends the chain without onNext, so the message toast is
                        // the only feedback for a refused request.
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(context, result.getMsg());

                            return false;
                        }
                    }
                })
                .map(new Function<BaseResult<Object>, Object>() {
                    @Override
                    public Object apply(BaseResult<Object> result) throws Exception {
                        // A success without payload passes on the envelope (RxJava carries no null).
                        return result.getResult() != null ? result.getResult() : result;
                    }
                })
                .subscribe(new AbstractObserver<Object>(contactView.getContext(), this) {
                    @Override
                    public void onNext(Object secretModel) {
                        super.onNext(secretModel);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(context, context.getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Needs the secret-list constructor. The spinner is shown only when isFirst is true but closed
     * on both a successful page and a server-reported failure.
     */
    public void getSecretList(String deviceType, String carePositionName, int pageNum, int pageSize, boolean isFirst) {
        if (isFirst) {
            secretView.showProgress();//加载转圈
        }
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getTeachingVideoList( AppApplication.getInstance().getUserModel().getUserID(), deviceType, carePositionName, pageNum, pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<SecretModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<SecretModel>> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(context, result.getMsg());
                            secretView.closeProgress();

                            return false;
                        }
                    }
                })
                .map(new Function<BaseResult<List<SecretModel>>, List<SecretModel>>() {
                    @Override
                    public List<SecretModel> apply(BaseResult<List<SecretModel>> result) throws Exception {
                        // A success whose result is null makes RxJava's map signal an error, so
                        // that case ends in onError with the network-failure path.
                        return result.getResult();
                    }
                })
                .subscribe(new AbstractObserver<List<SecretModel>>(secretView.getContext(), this) {
                    @Override
                    public void onNext(List<SecretModel> secretModel) {
                        super.onNext(secretModel);
                        secretView.closeProgress();
                        secretView.setSwcretList(secretModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        secretView.netConnectFail();
                        ToastUtil.show(context, context.getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Clearing the view and callback stops the loops and callbacks from reaching them; the threads
     * themselves keep running until close and closeTimer are called.
     */
    public void detatch() {
        if (contactView != null) {
            contactView = null;
        }
        if (onTimer != null) {
            onTimer = null;
        }
    }
}
