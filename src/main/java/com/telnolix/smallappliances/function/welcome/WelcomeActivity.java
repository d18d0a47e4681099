/*
 * Runs the launch screen: it fetches the user agreement, then checks permissions and the app
 * version, then shows a cached welcome video or a still image while the saved user is looked up,
 * and finally opens the login or main screen. Each step is started by a presenter callback into
 * this view: setAgreement leads to initPermissions, the permission result to checkVersion, and
 * displayUpDateInfo to welcomeApp. The flags isReturn, isOverdue, isTimeOut and isRun are shared
 * between the user-lookup callbacks, the timers and the video listener, and they decide when and
 * where to navigate. A newly announced welcome video is fetched by a service for a later launch.
 */
package com.telnolix.smallappliances.function.welcome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AgreementModel;
import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.entity.WelcomeModel;
import com.telnolix.smallappliances.function.devices.utils.DateUtil;
import com.telnolix.smallappliances.function.login.LoginActivity;
import com.telnolix.smallappliances.function.main.MainActivity;
import com.telnolix.smallappliances.utils.DialogUtil;
import com.telnolix.smallappliances.view.AgreementUpdateDialog;
import com.telnolix.smallappliances.view.CustomDialog;
import com.telnolix.smallappliances.view.DownVideoService;
import com.telnolix.smallappliances.view.WelcomeVideoPlay;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.config.AppConstant;
import com.project.core.entity.MessageEvent;
import com.project.core.net.BasicsRetrofit;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.RxTimerUtil;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;
import com.project.core.view.DownloadDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends CommonActivity implements WelcomeContract.View {

    private final int VIDEO_TIME = 5;
    /**
     * One-element array so that onDestroy can cancel the interval started in playVideo through
     * slot 0.
     */
    private Disposable[] mDisposable = new Disposable[1];
    private boolean isPlayResume = false;
    /**
     * Set by the one-second timer used when no video is cached; displayUserInfo and onEvent
     * navigate by themselves only once it is true.
     */
    boolean isTimeOut = false;
    /**
     * True only after displayUserInfo has stored a fetched user; it picks MainActivity over
     * LoginActivity.
     */
    boolean isOverdue = false;
    /**
     * True once the user lookup has ended in any way: a fetched user, closeProgress, an event, or
     * no saved token. Every navigation path waits for it.
     */
    boolean isReturn = false;
    boolean isPlayComplete = false;

    private WelcomeModel mWelcomeModel;

    @BindView(R.id.video_welcome)
    WelcomeVideoPlay videoWelcome;
    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    private DownloadDialog dialog;
    /**
     * Path of the video playing now, recorded when a newer video still has to be fetched; it is
     * deleted once this launch has finished showing the welcome.
     */
    private String oldPath;
    @BindView(R.id.layout)
    ConstraintLayout layout;

    //是否对版本进行提示
    private static final String UNREMIND_TIME = "unremind_time";
    /**
     * Saved together with UNREMIND_TIME when the user ticks not to be reminded; the reminder is
     * skipped only for this exact version string.
     */
    private static final String UNREMIND_VERSION = "unremind_version";

    /**
     * Created with the activity on the main thread, so the delayed jumpActivity retries run on the
     * UI thread.
     */
    private Handler mHandler = new Handler();

    //为false时不再继续跳转流程
    private boolean isRun = true;

    private AgreementUpdateDialog agreementDialog;

    /**
     * Five-second countdown, started only when a cached video plays.
     */
    private CountDown mTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWelcomePresenter is assigned only in getPresenter, so that must have run before this
        // line or the call throws NullPointerException. The answer arrives in setAgreement.
        mWelcomePresenter.getAgreement();
        AlphaAnimation aAnimation = new AlphaAnimation(0.1f, 1f);
        aAnimation.setDuration(900);
        layout.startAnimation(aAnimation);
        // Created here because the update callbacks show, advance and dismiss this dialog.
        dialog = new DownloadDialog(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only after onPause has set the flag, so the first onResume after onCreate leaves
        // the player alone.
        if (isPlayResume) {
            Jzvd.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        isPlayResume = true;
    }

    private void initView() {
        // Reads the path that setWelcomeModel saved on an earlier launch. With no path or no file,
        // the still image shows and the skip button is hidden.
        String filePath = (String) SPUtils.get(this, AppConstant.WELCOME_URL, "");

        if (TextUtils.isEmpty(filePath)) {
            tvJump.setVisibility(View.GONE);
            videoWelcome.setVisibility(View.GONE);
            ivWelcome.setVisibility(View.VISIBLE);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            tvJump.setVisibility(View.GONE);
            videoWelcome.setVisibility(View.GONE);
            ivWelcome.setVisibility(View.VISIBLE);
        } else {
            tvJump.setVisibility(View.VISIBLE);
            videoWelcome.setVisibility(View.VISIBLE);
            ivWelcome.setVisibility(View.GONE);
        }
    }

    private void initPermissions() {
        String[] PermissionString = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

        // A single denied permission triggers a request for the whole list; the answer arrives in
        // onRequestPermissionsResult with request code 0.
        if (lacksPermissions(PermissionString)) {
            ActivityCompat.requestPermissions(this, PermissionString, 0);
        } else {
            mWelcomePresenter.checkVersion();
        }
    }

    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, passes the check and still
        // starts the version check. On a denial the toast shows and the flow stops here, so
        // welcomeApp is never reached.
        if (requestCode == 0 && hasAllPermissionsGranted(grantResults)) {
            mWelcomePresenter.checkVersion();
        } else {
            ToastUtil.show("app部分权限未同意将无法使用");
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the visible welcome, the user lookup and the welcome-video lookup together.
     * Navigation happens later, once a timer or the video has ended and the lookup has answered.
     */
    private void welcomeApp() {
        initView();
        playVideo();
        getUserInfo();
        getVideoUrl();
    }

    private void playVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String filePath = (String) SPUtils.get(WelcomeActivity.this, AppConstant.WELCOME_URL, "");
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {

                        videoWelcome.setVideoPlayCompleteListener(new WelcomeVideoPlay.VideoPlayCompleteListener() {
                            @Override
                            public void videoComplete() {
                                // Both video completion and the countdown lead here; with isRun
                                // false after an accepted update, neither navigates.
                                if (isRun) {
                                    jumpActivity();
                                }

                                // oldPath is the video that was playing when setWelcomeModel found
                                // a newer one missing; it is deleted once its playback ends.
                                if (!TextUtils.isEmpty(oldPath) && new File(oldPath).exists()) {
                                    FileUtil.deleteFile(oldPath);
                                }

                            }
                        });

                        videoWelcome.setUrl(filePath);

                        // 5000 ms in total with 1000 ms ticks; onFinish calls jumpActivity after
                        // about 5 s even while the video still plays.
                        mTime = new CountDown(5000, 1000);
                        mTime.start();
                        return;
                    }
                }

                //视频不存在情况下，跳到主页/登录页
                RxTimerUtil.interval(1000, object -> {
                    isTimeOut = true;

                    if (isReturn && isRun) {
                        // Cleared so that later ticks do nothing before finish leads to onDestroy
                        // cancelling the interval.
                        isReturn = false;
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // With a fetched user, an empty nickname still goes to login; without one
                        // (isOverdue false), login is the only target.
                        if (isOverdue) {
                            if (!isRun) return;
                            if (TextUtils.isEmpty(AppApplication.getInstance().getUserModel().getNickname())) {
                                openActivity(LoginActivity.class, null);
                            } else {
                                //昵称不为空时跳转到主页
                                openActivity(MainActivity.class, null);
                            }
                        } else {
                            openActivity(LoginActivity.class, null);
                        }

                        finish();
                    }
                }, mDisposable);
            }
        });
    }

    private void getUserInfo() {
        // A saved model with a token triggers the server lookup. Otherwise the lookup counts as
        // already answered with no valid user, so every path goes to login.
        if (AppApplication.getInstance().getUserModel() != null
                && AppApplication.getInstance().getUserModel().getToken() != null) {
            mWelcomePresenter.getUserInfo(AppApplication.getInstance().getUserModel().getUserID());
        } else {
            isReturn = true;
            isOverdue = false;
        }
    }

    private void getVideoUrl () {
        mWelcomePresenter.getVideoUrl();
    }

    WelcomePresenter mWelcomePresenter;

    @Override
    public BasicsPresenter getPresenter() {
        if (mWelcomePresenter == null) {
            // Created lazily and kept, so every caller shares one presenter bound to this view.
            mWelcomePresenter = new WelcomePresenter(this);
        }
        return mWelcomePresenter;
    }

    @Override
    public void displayUserInfo(UserModel userModel) {
        hideProgress();
        // Nulls the builder and the Retrofit instance held by the shared DefaultRetrofit before
        // the fetched user model is stored.
        BasicsRetrofit basicsRetrofit = DefaultRetrofit.getInstance().getmBasicsRetrofit();
        basicsRetrofit.setmBuilder(null);
        basicsRetrofit.setmRetrofit(null);

        AppApplication.getInstance().setUserModel(userModel);
        isReturn = true;
        isOverdue = true;
        // If the no-video timer has already ticked, it could not navigate then, so this navigates
        // now. Otherwise a later tick, the video end or the countdown does it.
        if (isTimeOut && isRun) {
            if (TextUtils.isEmpty(userModel.getNickname())) {
                openActivity(LoginActivity.class, null);
            } else {
                //昵称不为空时跳转到主页
                openActivity(MainActivity.class, null);
            }

            finish();
        }
    }

    @Override
    public void closeProgress() {
        // Marks the lookup as answered but leaves isOverdue unchanged; if displayUserInfo never
        // ran, it stays false and navigation goes to login.
        isReturn = true;
    }

    @Override
    public Context getContext() {
        return AppApplication.getInstance().getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown and the interval stops them from calling jumpActivity or
        // openActivity on a destroyed activity.
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        RxTimerUtil.cancel(mDisposable[0]);
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        isReturn = true;
        isOverdue = false;
        if (isTimeOut){
            ARouter.getInstance().build("/login/LoginActivity")
                    .withTransition(R.anim.fade_out, R.anim.fade_in)
                    .navigation();
            finish();
        }
    }

    @Override
    public void setWelcomeModel(WelcomeModel welcomeModel) {
        if (welcomeModel != null) {
            mWelcomeModel = welcomeModel;
            // The model is saved even when the video is already on disk; only WELCOME_URL decides
            // what the next launch plays.
            SPUtils.save(this, AppConstant.WELCOME_MODEL, mWelcomeModel);

            // The file name is the URL-encoded video address appended to the movies directory
            // path, so each distinct URL maps to its own file; for example, a space in the URL
            // becomes "+".
            String filePath = FileUtil.getFilePath(this, Environment.DIRECTORY_MOVIES) + URLEncoder.encode(welcomeModel.getVideoUrl());
            File file = new File(filePath);
            // A missing file means a new video: the current path is kept in oldPath for deletion
            // and DownVideoService is given the URL. WELCOME_URL is not changed here.
            if (!file.exists()) {
                oldPath = (String) SPUtils.get(this, AppConstant.WELCOME_URL, "");
                Intent intent = new Intent(this, DownVideoService.class);
                intent.putExtra("video_url", welcomeModel.getVideoUrl());
                startService(intent);
            } else {
                SPUtils.save(this, AppConstant.WELCOME_URL, filePath);
            }
        }
    }

    @Override
    public void setAgreement(AgreementModel agreementModel) {
        //判断是否显示更新协议
        if (agreementModel != null && agreementModel.getIsStatus() == 1) {
            // The dialog is skipped when the stored "update_quit" value equals this updateTime.
            // Only the agree callback set here continues to the permission check.
            if (!agreementModel.getUpdateTime().equals(SPUtils.get(this, "update_quit", ""))) {
                agreementDialog = new AgreementUpdateDialog(this, agreementModel);
                agreementDialog.show();
                agreementDialog.setAgreeAgreementListener(new AgreementUpdateDialog.AgreeAgreementListener() {
                    @Override
                    public void agree() {
                        //只有在同意了新的协议之后，才会进入检测版本更新的流程里
                        initPermissions();
                    }
                });
            } else {
                //协议非强制更新，但之前已经点了退出，所以以后不再显示该版本
                initPermissions();
            }

        } else {
            initPermissions();
        }

    }

    /**
     * Versions are compared by string equality, so any difference, even an older server version,
     * counts as an update. A null model (the check failed) shows a toast and goes on. With an empty
     * version number welcomeApp is never reached.
     */
    @Override
    public void displayUpDateInfo(final AppVersionModel appVersionModel) {
        String versionname = PackageUtil.getVersionName(this);

        // A stored 0 means no remind time was ever saved, and it is treated as expired.
        long time = (Long) SPUtils.get(this, UNREMIND_TIME, 0L);
        // Example: with UNREMIND_VERSION "2.0" and an UNREMIND_TIME later than now, server version
        // "2.0" goes straight to welcomeApp. Server version "2.1", or a time already passed, shows
        // the dialog again.
        String localVersion = (String) SPUtils.get(this, UNREMIND_VERSION, "");

        if (appVersionModel != null) {
            if (!TextUtils.isEmpty(appVersionModel.getVersionNum())) {
                //判断版本是否需要更新
                if (!versionname.equals(appVersionModel.getVersionNum())) {
                    //判断版本是否是强制更新
                    if (!appVersionModel.isForce()) {
                        //判断是否进行过不提醒选项
                        if (!localVersion.equals("") && localVersion.equals(appVersionModel.getVersionNum())) {
                            //判断时间是否到达了超过设置的不提醒时间
                            if (time != 0 && new Date().getTime() < time) {
                                //未到达
                                welcomeApp();
                            } else {
                                //时间已到，需要进行提醒
                                DialogUtil.getDialog(this, appVersionModel.getDescs(), new CustomDialog.ShowUnRemindListener() {
                                    @Override
                                    public void sure(boolean isUnRemind) {
                                        //保存本次版本更新信息
                                        saveVersionNum(appVersionModel.getVersionNum(), isUnRemind);

                                        showProgress();
                                        //开始更新
                                        mWelcomePresenter.update(appVersionModel.getDownPath(), "handtester.apk", new DownloadProgressListener() {
                                            @Override
                                            public void progress(long totalLength, long currentLength) {
                                                Logger.i("正在更新apk==totalLength" + totalLength + "currentLength==" + currentLength);
                                                // Example: 512 of 2048 bytes gives 0.25, shown as
                                                // 25.
                                                float progress = currentLength * 1.0f / totalLength;
                                                dialog.progressBar.setProgress((int) (progress * 100));
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.setPos();
                                                    }
                                                });
                                            }
                                        });
                                        //需要将本次登录流程终止
                                        isRun = false;
                                        // The welcome still loads, but with isRun false none of
                                        // the video end, the countdown, the timer or
                                        // displayUserInfo navigates; only the skip button and
                                        // onEvent still can.
                                        welcomeApp();
                                    }

                                    @Override
                                    public void cancel(boolean isUnRemind) {
                                        //保存本次版本更新信息
                                        saveVersionNum(appVersionModel.getVersionNum(), isUnRemind);
                                        // Declining continues the normal launch; the no-remind
                                        // choice is saved first when it is ticked.
                                        welcomeApp();
                                    }
                                });
                            }
                        } else {
                            //没有进行过不提醒选项
                            DialogUtil.getDialog(this, appVersionModel.getDescs(), new CustomDialog.ShowUnRemindListener() {
                                @Override
                                public void sure(boolean isUnRemind) {
                                    //保存本次版本更新信息
                                    saveVersionNum(appVersionModel.getVersionNum(), isUnRemind);

                                    showProgress();
                                    //开始更新
                                    mWelcomePresenter.update(appVersionModel.getDownPath(), "handtester.apk", new DownloadProgressListener() {
                                        @Override
                                        public void progress(long totalLength, long currentLength) {
                                            Logger.i("正在更新apk==totalLength" + totalLength + "currentLength==" + currentLength);
                                            float progress = currentLength * 1.0f / totalLength;
                                            dialog.progressBar.setProgress((int) (progress * 100));
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.setPos();
                                                }
                                            });
                                        }
                                    });
                                    //需要将本次登录流程终止
                                    isRun = false;
                                    welcomeApp();
                                }

                                @Override
                                public void cancel(boolean isUnRemind) {
                                    saveVersionNum(appVersionModel.getVersionNum(), isUnRemind);
                                    welcomeApp();
                                }
                            });
                        }

                    } else {
                        // A forced update never calls welcomeApp, so the launch stays on this
                        // screen while the package downloads.
                        if (appVersionModel.isForce()) {
                            //强制更新
                            showProgress();
                            //开始更新
                            mWelcomePresenter.update(appVersionModel.getDownPath(), "handtester.apk", new DownloadProgressListener() {
                                @Override
                                public void progress(long totalLength, long currentLength) {
                                    Logger.i("正在更新apk==totalLength" + totalLength + "currentLength==" + currentLength);
                                    // Same percentage as above, computed in one step: 300 of 1200
                                    // gives 25.
                                    dialog.progressBar.setProgress((int) (currentLength * 100f / totalLength));
                                    runOnUiThread(() -> dialog.setPos());
                                }
                            });
                        }
                    }
                } else {
                    Logger.i("已经是最新版本");
                    welcomeApp();
                }
            }
        } else {
            ToastUtil.show(getContext(), getResources().getString(R.string.checkupdatefail));
            welcomeApp();
        }
    }

    @Override
    public void showProgress() {
        dialog.show();
    }

    @Override
    public void closeDownloadProgress() {
        // The guard lets this be called when the dialog was never shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    private void saveVersionNum(String versionnum, boolean isUnRemind) {
        // Nothing is stored when the box is unticked, so an earlier no-remind setting for another
        // version stays.
        if (isUnRemind) {
            //设置不提醒版本
            SPUtils.save(this, UNREMIND_TIME, DateUtil.getSevenDaysLater());
            SPUtils.save(this, UNREMIND_VERSION, versionnum);
        }
    }

    class CountDown extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks need no action; only the end of the countdown matters.
         */
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Calls jumpActivity after 5 s even if the video is still playing, then deletes
            // oldPath just as the completion listener does.
            if (!isPlayComplete) {
                if (isRun) {
                    jumpActivity();
                }


                if (!TextUtils.isEmpty(oldPath) && new File(oldPath).exists()) {
                    FileUtil.deleteFile(oldPath);
                }
            }
        }
    }

    @OnClick({R.id.tv_jump})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_jump) {
            // jumpActivity ignores isRun, so the skip button works even after an accepted update,
            // though it still waits for the user lookup.
            jumpActivity();
        }
    }

    /**
     * isOverdue decides the target once the user fetch has answered: MainActivity only after a
     * successful fetch, LoginActivity otherwise.
     */
    private void jumpActivity() {
        if (!isReturn) {
            // The user fetch has not answered yet: leave once it has, for the screen it decides.
            if (!isFinishing()) {
                // Retries every 1000 ms until isReturn is set; once the activity is finishing, the
                // retries stop.
                mHandler.postDelayed(this::jumpActivity, 1000);
            }
            return;
        }
        // FLAG_FORCE_NOT_FULLSCREEN is set on this window just before leaving, as in the timer
        // path.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (!isOverdue) {
            openActivity(LoginActivity.class, null);
        } else {
            openActivity(MainActivity.class, null);
        }

        // finish removes the welcome screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
