/*
 * Drives the login screen: it checks the typed phone number and code, sends requests through an
 * ApiService built by DefaultRetrofit, and hands the results back to the view. Each request runs
 * through RxSchedulerUtils' scheduler transformer and then reaches an AbstractObserver. Several
 * requests add a filter that drops unsuccessful BaseResults after showing the server message and
 * closing the progress indicator. The only state is the view given at construction, which supplies
 * the Context, the progress indicator and a Handler. The APK update writes the download to storage
 * on a computation thread and posts UI work back through that Handler.
 */
package com.telnolix.smallappliances.function.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.CountryInformation;
import com.telnolix.smallappliances.entity.UserModel;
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

/**
 * Implements LoginContract.Presenter over BasicsPresenter, turning view actions into requests and
 * showing their outcomes through the view.
 */
public class LoginPresenter extends BasicsPresenter implements LoginContract.Presenter {

    /**
     * Also passed to the superclass; each request reads its Context from here for toasts and
     * string resources.
     */
    private final LoginContract.View contactView;

    LoginPresenter(LoginContract.View view) {
        super(view);
        contactView = view;
    }


    /**
     * Nothing is set up or torn down in these lifecycle hooks; each request builds its own
     * subscription.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void checkVersion() {
        //获取版本信息
        PackageUtil.getVersionName(contactView.getContext());
        // The filter means onNext only sees non-null successful results, whose AppVersionModel
        // goes to displayUpDateInfo; transport failures land in onError and show the netfail
        // toast.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getCheckVersion()
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<AppVersionModel>>() {
                    @Override
                    public boolean test(BaseResult<AppVersionModel> appVersionModelBaseResult) throws Exception {
                        if (null != appVersionModelBaseResult && appVersionModelBaseResult.isSuccess()) {
                            return true;
                        }
                        Log.e("======", "test: " );
                        ToastUtil.show(contactView.getContext(), appVersionModelBaseResult.getMsg());
                        contactView.closeProgress();
                        return false;
                    }
                })
                .subscribe(new AbstractObserver<BaseResult<AppVersionModel>>(contactView.getContext()) {
                    @Override
                    public void onNext(BaseResult<AppVersionModel> response) {
                        super.onNext(response);
                        Logger.d("HomePresenter", "检查版本 str=" + response.toString());
                        if (response != null && response.isSuccess()) {
                            contactView.displayUpDateInfo(response.getResult());
                        } else {
                            contactView.displayUpDateInfo(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                        Logger.e("HomePresenter", "网络请求失败");
                    }
                });
    }

    @Override
    public void loginByCodeOrPwd(String mobileNo, String authCode) {
        if (TextUtils.isEmpty(mobileNo)) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.input_num));
            contactView.setIsClick(false);
            return;
        }
        if (mobileNo.length() < 11) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.input_correct));
            contactView.setIsClick(false);
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.input_code));
            contactView.setIsClick(false);
            return;
        }
        // Progress is shown only after all checks pass, so the early returns above never leave a
        // spinner open.
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .loginByCodeOrPwd(mobileNo, authCode)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<UserModel>>() {
                    @Override
                    public boolean test(BaseResult<UserModel> userModelBaseResult) throws Exception {
                        // A failed or missing result shows its message, closes progress and
                        // re-enables the click, then is dropped so nothing reaches onNext.
                        if (null == userModelBaseResult || !userModelBaseResult.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), userModelBaseResult.getMsg());
                            contactView.closeProgress();
                            contactView.setIsClick(false);
                            return false;
                        }
                        return true;
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<UserModel>(contactView.getContext(), this) {
                    @Override
                    public void onNext(UserModel userModel) {
                        super.onNext(userModel);
                        ToastUtil.show(contactView.getContext().getString(R.string.login_success));
                        // Stored on the application singleton before the view is told, so code
                        // reading AppApplication during displayUserInfo already sees the logged-in
                        // user.
                        AppApplication.getInstance().setUserModel(userModel);
                        contactView.displayUserInfo(userModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        contactView.setIsClick(false);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void update(String apkUrl, String apkName, DownloadProgressListener downloadProgressListener) {
        // Reduces apkName to its last path part so the APK is always written directly in the
        // storage folder; a null result stops the download and closes progress.
        String fileName = toFileName(apkName);
        if (fileName == null) {
            Logger.e("DownloadManger", "下载apk文件 文件名无效 apkName=" + apkName);
            contactView.closeProgress();
            return;
        }
        File file = new File(FileUtil.getStoragePath() + "/" + fileName);
        // Any earlier copy is removed so the new download does not mix with old bytes; the result
        // of delete() is not checked.
        if (file.exists()) {
            file.delete();
        }
        // The download Retrofit instance is given the listener, which receives the progress
        // callbacks while the body streams in.
        DefaultRetrofit.createHttpDownloadRequest(ApiService.class,
                downloadProgressListener)
                .downloadApk(apkUrl)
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
                            // Sits in finally so progress closes after a successful write, a null
                            // model or an IOException alike.
                            contactView.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    contactView.closeProgress();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onError may run off the main thread, so closing progress is posted to
                        // the view's Handler here too.
                        contactView.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                contactView.closeProgress();
                            }
                        });
                        Logger.e("DownloadManger", "下载apk文件 网络错误");
                    }
                });
    }

    @Override
    public void getVerification(int areaCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.input_num));
            return;
        }
        if (phone.length() < 11) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.input_correct));
            return;
        }
        contactView.showProgress();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getVerification(areaCode, phone)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        // Progress closes first, so it is cleared on both branches; success shows
                        // a confirmation and calls displayDownCodeTime, failure shows the server
                        // message.
                        contactView.closeProgress();
                        if (baseResult.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), contactView.getContext().getString(R.string.code_send_success));
                            contactView.displayDownCodeTime();
                        } else {
                            ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        contactView.closeProgress();
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getUserInfo(int userId) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getUserInfo(userId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<UserModel>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<UserModel> userModelBaseResult) {
                        if (userModelBaseResult.isSuccess()) {
                            contactView.displayUserInfo(userModelBaseResult.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getCountry(int page, int pageSize) {
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getCountry(page, pageSize)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new AbstractObserver<BaseResult<CountryInformation>>(contactView.getContext(), this) {
                    @Override
                    public void onNext(BaseResult<CountryInformation> countryInformationBaseResult) {
                        if (countryInformationBaseResult.isSuccess()) {
                            contactView.setCountryInformation(countryInformationBaseResult.getResult());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }



    private static String toFileName(String apkName) {
        // String.valueOf turns a null apkName into "null", so it does not throw, and getName
        // strips any folders: "dl/app.apk" gives "app.apk".
        String name = new File(String.valueOf(apkName)).getName();
        // Empty names and the "." and ".." entries are rejected because they name a folder rather
        // than a file; "" gives "" and is rejected.
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

    //隐藏虚拟键盘
    public void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so the method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
