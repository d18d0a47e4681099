/*
 * Keeps an elapsed-seconds counter and a countdown for a device screen, and sends device log,
 * version, location and teaching-video-list requests for whichever view it was built with. Each
 * counter runs on its own background thread that wakes once a second. Boolean flags shared with
 * the UI thread steer each thread: one starts it at most once, one pauses and resumes counting,
 * and one ends the loop for good. So the call order is startTimeThread or startTimerThread once,
 * then start/stop or startTimer/stopTimer as often as needed, and close or closeTimer at the end.
 * Network results reach the view only on a success code, and detatch clears the view and timer
 * references so later callbacks are skipped.
 */
package com.telnolix.smallappliances.function.devices.potentRF;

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

import io.reactivex.functions.Predicate;

import java.util.List;

import okhttp3.Call;

/**
 * Serves two kinds of view. Each constructor sets only one of contactView and secretView, so the
 * runtime, log, version and location calls need the PotentRF constructor, and getSecretList needs
 * the Secret one.
 */
public class PotentRFPresenter extends BasicsPresenter implements PotentRFContract.Presenter {
    private PotentRFContract.View contactView;
    private SecretContract.View secretView;
    private Context context;
    private boolean isStart;//控制线程是否执行
    /**
     * Starts true and is cleared by the first startTimeThread call, and nothing sets it back. So
     * each presenter runs at most one OrderThread, and after close() the counter cannot be
     * restarted on the same instance.
     */
    private boolean isRunThread = true;
    /**
     * Shared by OrderThread, initRuntime and initTimerRuntime, which all read and write it. It is
     * not the countdown, which lives in time.
     */
    private int operatorTime;//当前条件运行的累计时间
    private boolean isRun = true;//控制线程是否死亡

    /**
     * Countdown in seconds, used only by TimerThread. It is decremented but never refilled here,
     * so only setTime puts it back to a new start value.
     */
    private int time = 10;
    private boolean isTimerStart;//控制线程是否执行
    private boolean isTimerRunThread = true;
    private boolean isTimerRun = true;//控制线程是否死亡

    /**
     * Its callbacks run on TimerThread, not on the main thread. detatch nulls it, and TimerThread
     * checks for null on every tick.
     */
    private OnTimer onTimer;

    public void setOnTimer(OnTimer onTimer) {
        this.onTimer = onTimer;
    }

/**
 * 开启循环
 */

   @Override
    public void startTimeThread() {
        if (isRunThread) {
            isRunThread = false;
            new OrderThread().start();
        }
    }

    /**
     * 开始循环
     */
    @Override
    public void start() {
        // Only sets a flag. Counting begins at the OrderThread's next one-second tick, and only if
        // startTimeThread has already launched that thread.
        isStart = true;
    }

    /**
     * 停止循环
     */
    @Override
    public void stop() {
        isStart = false;

    }

   /**
    * Seeds the counter and shows it right away on the caller's thread. For example,
    * initRuntime(120) followed by start() shows 121 after the next tick. This needs contactView,
    * so it needs the PotentRF constructor.
    */
   public void initRuntime(int runtime) {
        operatorTime = runtime;
        contactView.showRuntime(operatorTime);
    }

    /**
     * 销毁循环
     */
   @Override
    public void close() {
        // The loop ends when its current sleep finishes, so this can take up to one second. The
        // isRun checks after the sleep keep that last tick from calling the view.
        isRun = false;
    }

    /**
     * 开启循环
     */

    public void startTimerThread() {
        // Same single-launch guard as startTimeThread, but with its own flag, so the two threads
        // can be started separately.
        if (isTimerRunThread) {
            isTimerRunThread = false;
            new TimerThread().start();
        }
    }

    /**
     * 开始循环
     */
    public void startTimer() {
        isTimerStart = true;
    }

    /**
     * 停止循环
     */
    public void stopTimer() {
        isTimerStart = false;
    }

    /**
     * Writes operatorTime, the elapsed counter, and not the countdown. To change the countdown,
     * use setTime.
     */
    public void initTimerRuntime(int runtime) {
        operatorTime = runtime;
        contactView.showRuntime(operatorTime);
    }

    /**
     * 销毁循环
     */
    public void closeTimer() {
        isTimerRun = false;
    }

    public PotentRFPresenter(PotentRFContract.View view, Context context) {
        super(view);
        this.contactView = view;
        this.context = context;
    }

    public PotentRFPresenter(SecretContract.View view, Context context) {
        super(view);
        this.secretView = view;
        this.context = context;
    }

    //定时器线程
    class OrderThread extends Thread {
        public void run() {
            // Counts every tick, even while counting is paused, so the readings requests keep
            // their rhythm after stop().
            int seconds = 0;
            while (isRun) {
                SystemClock.sleep(1000);
                // Re-checks isRun after the sleep so a close() during that second takes effect at
                // once. Between ticks, detatch makes contactView null, and this check then skips
                // the call.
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

    class TimerThread extends Thread {
        public void run() {
            while (isTimerRun) {
                SystemClock.sleep(1000);
                if (isTimerRun && isTimerStart && onTimer != null) {
                    // With the default of 10, onShowTime receives 9, 8, … 0 over ten started
                    // seconds, and onSwitchPosition then fires in the same tick as 0. The loop
                    // does not reset time, so later ticks show negative values and
                    // onSwitchPosition does not fire again until setTime restores the count.
                    time--;
                    onTimer.onShowTime(time);
                    if (time == 0) {
                        onTimer.onSwitchPosition();
                    }
                }
            }
        }
    }

    public interface OnTimer {
        void onShowTime(int time);

        void onSwitchPosition();
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }


    /**
     * 使用OkHttpUtils方式添加操作日志
     */
    @Override
    public void addDeviceLog(String deviceType, String deviceId, int userId, String startTime, String endTime, String dotime, String consumCode, String doAction) {

        String add_url = NetConfig.url("https://api.example/api/apps/deviceLog/addDeviceLog");
        // Sends a form POST with 8000 ms read, write and connect timeouts. The userId field is
        // taken from the app's current user model, not from the userId argument. The app's token
        // is added as well.
        OkHttpUtils.post()
                .url(add_url)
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
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .connTimeOut(8000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The failure goes to the view only while a PotentRF view is still
                        // attached.
                        if (contactView != null) {
                            contactView.addDeviceLogError(call, e);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadRecord uploadRecord = UploadRecord.parse(response);
                        Log.i("test", "-------addDeviceLog--------" + uploadRecord);
                        // Only a parsed record with code "200" reaches the view. An unparseable
                        // response or any other code ends here, with nothing left but the log
                        // line.
                        if (uploadRecord != null && uploadRecord.getCode() != null && uploadRecord.getCode().equals("200")) {
                            if (contactView != null) {

                                contactView.addDeviceLogResponse(uploadRecord);
                            }
                        }
                    }
                });


    }


    /**
     * 使用OkHttpUtils方式获取设备版本
     */
    @Override
    public void getDeviceVersion(String deviceType) {

        String get_url = NetConfig.url("https://api.example/api/apps/device/getDeviceVersion");
        OkHttpUtils.post()
                .url(get_url)
                .addParams("dtype", deviceType)
                .addParams("token", AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .connTimeOut(8000)
                .execute(new StringCallback() {
                    // Network failures are dropped, and the view is not told.
                    @Override
                    public void onError(Call call, Exception e) {
                    }




                    @Override
                    public void onResponse(String response) {
                        try {
                            DeviceVersionResponse deviceVersionResponse = new Gson().fromJson(response, DeviceVersionResponse.class);
                            Log.i("test", "------deviceVersionResponse-----" + deviceVersionResponse);
                            // Gson parse errors, and a response with a result but no code, throw
                            // inside this try and are only printed.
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
     * 发送设备时的位置信息
     *
     * @param deviceNumber
     * @param deviceType
     * @param longitude
     * @param latitude
     */
    @Override
    public void sendLocation(String deviceNumber, String deviceType, String longitude, String latitude) {
        // The Retrofit call is wrapped in an Rx chain. The filter turns a server failure into a
        // toast, map unwraps the payload, and the observer handles transport errors.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .sendLocation(deviceNumber, deviceType, longitude, latitude)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<Object>>() {
                    @Override
                    public boolean test(BaseResult<Object> result) throws Exception {
                        // A failed result shows the server's message and drops the item, so onNext
                        // is not called for it.
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(context, result.getMsg());
                            return false;
                        }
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
                        ToastUtil.show(context, context.getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * Loads one page of teaching videos for the current user's device type and body position, and
     * reports the outcome to secretView. It needs the Secret constructor, because secretView is
     * null otherwise.
     */
    public void getSecretList(String deviceType, String carePositionName, int pageNum, int pageSize, boolean isLoading) {
        // The progress overlay shows only when isLoading is true. Each path below closes it,
        // whether the server fails, the load succeeds or the network fails.
        if (isLoading) {
            secretView.showProgress();
        }
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getTeachingVideoList(AppApplication.getInstance().getUserModel().getUserID(), deviceType, carePositionName, pageNum, pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<List<SecretModel>>>() {
                    @Override
                    public boolean test(BaseResult<List<SecretModel>> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(context, result.getMsg());
                            // A server failure produces no onNext, so the progress must be closed
                            // here or it would stay on screen.
                            secretView.closeProgress();
                            return false;
                        }
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<List<SecretModel>>(secretView.getContext(), this) {
                    @Override
                    public void onNext(List<SecretModel> secretModel) {
                        super.onNext(secretModel);
                        // The progress closes before the list is handed over, so the list appears
                        // without the overlay on top of it.
                        secretView.closeProgress();
                        secretView.setSwcretList(secretModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Switches the view to its failure state, where a retry is offered.
                        secretView.netConnectFail();
                        ToastUtil.show(context, context.getResources().getString(R.string.netfail));
                    }
                });
    }


    /**
     * Releases the PotentRF view and the timer listener so no callbacks reach them afterwards. The
     * threads keep running until close and closeTimer; they just skip their callbacks. secretView
     * is not cleared.
     */
    public void detatch() {
        if (null != contactView) {
            contactView = null;
        }

        if (null != onTimer) {
            onTimer = null;
        }
    }
}
