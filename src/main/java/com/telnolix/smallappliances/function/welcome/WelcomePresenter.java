/*
 * Drives the welcome screen's network work and hands each outcome to the view it was built with.
 * User info, the background video, the agreement and the version check each follow the same path.
 * Each builds a request from ApiService through DefaultRetrofit, runs it under
 * RxSchedulerUtils.normalSchedulersTransformer, and reports back through contactView. Failures end
 * in a network-error toast, a null agreement or a null update info, so the view can carry on.
 * update downloads an APK into FileUtil.getStoragePath() after checking that the name stays inside
 * that folder, writes it on a computation thread and closes the download progress through the
 * view's Handler.
 */
package com.telnolix.smallappliances.function.welcome;

import android.util.Log;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.AgreementModel;
import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.entity.WelcomeModel;
import com.project.core.BasicsPresenter;
import com.project.core.function.download.DownloadModel;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class WelcomePresenter extends BasicsPresenter implements WelcomeContract.Presenter{

    /**
     * The view that every callback reports to; it also supplies the Context for toasts, resources
     * and observers and, in update, the Handler used to close the progress.
     */
    private final WelcomeContract.View contactView;

    /**
     * Package-private; the same view is handed to the base presenter and kept here for the
     * callbacks.
     */
    WelcomePresenter(WelcomeContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    /**
     * Left empty: no request starts on subscribe, each one runs only when its own method is
     * called.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    /**
     * 获取用户信息
     * @param accountId
     */
    @Override
    public void getUserInfo(int accountId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getUserInfo(accountId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(),this) {
                    @Override
                    public void onNext(BaseResult<UserModel> returnDTO) {
                        // Only a successful result reaches the view; an unsuccessful answer is
                        // dropped here without a toast or closing the progress, unlike a network
                        // error.
                        if (returnDTO.isSuccess()){
                            contactView.displayUserInfo(returnDTO.getResult());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the progress is
                        // closed and the shared netfail string is shown as a toast.
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 获取欢迎页背景视频地址
     */
    @Override
    public void getVideoUrl() {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getWelcomeVideo()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<WelcomeModel>>(contactView.getContext(),this) {
                    @Override
                    public void onNext(BaseResult<WelcomeModel> returnDTO) {
                        // As with user info, a failed result never calls setWelcomeModel.
                        if (returnDTO.isSuccess()){
                            contactView.setWelcomeModel(returnDTO.getResult());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * 获取用户须知
     */
    @Override
    public void getAgreement() {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getAgreement()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<AgreementModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<AgreementModel> returnDTO) {
                        super.onNext(returnDTO);
                        // Without an answer there is no new agreement to ask for: the flow goes on.
                        contactView.setAgreement(returnDTO.isSuccess() ? returnDTO.getResult() : null);
                    }
                    // Both callbacks call setAgreement, so the view gets an answer on success, on
                    // a failed result and on a network error alike.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        contactView.setAgreement(null);
                    }
                });
    }

    /**
     * 检查是否更新版本
     */
    @Override
    public void checkVersion() {
        PackageUtil.getVersionName(contactView.getContext());
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getCheckVersion()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<AppVersionModel>>() {
                    @Override
                    public boolean test(BaseResult<AppVersionModel> appVersionModelBaseResult) throws Exception {
                        if (appVersionModelBaseResult != null && appVersionModelBaseResult.isSuccess()) {
                            return true;
                        } else {
                            Log.e("======", "test: ");
                            ToastUtil.show(contactView.getContext(),appVersionModelBaseResult.getMsg());
                            contactView.closeDownloadProgress();
                            contactView.displayUpDateInfo(null);
                            return false;
                        }
                    }
                })
                .subscribe(new AbstractObserver<BaseResult<AppVersionModel>>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult<AppVersionModel> returnDTO) {
                        super.onNext(returnDTO);
                        Logger.d("HomePresenter","检查版本 str="+returnDTO.toString());
                        if (returnDTO != null && returnDTO.isSuccess()) {
                            contactView.displayUpDateInfo(returnDTO.getResult());
                        } else {
                            contactView.displayUpDateInfo(null);
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // A network error also ends with displayUpDateInfo(null), so the view
                        // hears back from the check whatever the outcome.
                        super.onError(throwable);
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                        Logger.e("HomePresenter","网络请求失败");
                        contactView.displayUpDateInfo(null);
                    }
                });
    }

    @Override
    public void update(String url, String apkName, DownloadProgressListener downloadProgressListener) {
        // folder and file share the storage path as prefix; isInsideFolder compares their resolved
        // forms to decide whether apkName is usable.
        final File folder = new File(FileUtil.getStoragePath() + "/");
        final File file = new File(FileUtil.getStoragePath() + "/" + apkName);
        // A null name, or one that resolves outside the folder such as "../x.apk", or an empty
        // name that resolves to the folder itself, is refused and the progress closed before any
        // request is made.
        if (apkName == null || !isInsideFolder(folder, file)) {
            Logger.e("DownloadManger", "下载apk文件 文件名无效 apkName=" + apkName);
            contactView.closeDownloadProgress();
            return;
        }
        // Any earlier file with the same name is removed before the new download is written.
        if (file.exists()) {
            file.delete();
        }
        // The progress listener is handed to the request builder; this method itself reports no
        // progress.
        DefaultRetrofit.createHttpDownloadRequest(ApiService.class, downloadProgressListener)
                .downloadApk(url)
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> {
                    DownloadModel downloadModel = new DownloadModel();
                    downloadModel.setTotalLength(responseBody.contentLength());
                    downloadModel.setInputStream(responseBody.byteStream());
                    return downloadModel;
                })
                .observeOn(Schedulers.computation())
                .subscribe(new AbstractObserver<DownloadModel>(contactView.getContext()) {
                    @Override
                    public void onNext(DownloadModel downloadModel) {
                        super.onNext(downloadModel);
                        Logger.e("name=========" + Thread.currentThread().getName());

                        try {
                            if (downloadModel == null) {
                                Logger.e("DownloadManger", "下载apk文件 DownloadModel=null");
                            } else {
                                FileUtil.writeFile(downloadModel.getInputStream(), file, downloadModel.getTotalLength(), contactView.getContext());
                            }

                        } catch (IOException e) {
                            Logger.e("DownloadManger", "下载apk文件 异常 e=>" + e.toString());
                            e.printStackTrace();
                        } finally {
                            // In finally, so the progress closes whether the write succeeded,
                            // threw IOException or the model was null; the Handler post moves that
                            // call off the computation thread.
                            contactView.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                   contactView.closeDownloadProgress();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed request closes the progress the same way, through the view's
                        // Handler.
                        contactView.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                contactView.closeDownloadProgress();
                            }
                        });
                        Logger.e("DownloadManger", "下载apk文件 网络错误");
                    }
                });
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes "." and ".." parts and follows
     * symbolic links. The target must then start with the folder path plus a separator and be
     * longer than that prefix. Example: with folder /data/app, the file /data/app/a.apk passes.
     * /data/app2/a.apk fails because the prefix is /data/app/, and /data/app itself fails the
     * length test.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so update refuses the download.
            return false;
        }
    }
}
