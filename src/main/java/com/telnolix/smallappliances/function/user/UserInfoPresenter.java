/*
 * Saves profile edits by checking the nickname, building a multipart form with an optional
 * compressed avatar, posting it through ApiService.updateUserInfo, and reporting back to the view.
 * A temporary folder under external storage holds the compressed image, and it is deleted once a
 * response or error arrives. On success, the returned UserModel replaces the one in AppApplication
 * and the view closes. On a failed result or a network error, the view hides progress and saving
 * is re-enabled.
 */
package com.telnolix.smallappliances.function.user;

import android.os.Environment;
import android.text.TextUtils;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.utils.CameraImageUtil;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.FileUtil;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Predicate;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasicsPresenter implements UserInfoContract.Presenter {

    private final UserInfoContract.View contactView;

    UserInfoPresenter(UserInfoContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void updateUserInfo(String headimgFile, String userid, String name, String sex, String birthdayTime) {
        // An empty nickname stops here before any progress is shown, and setSave(false) lets the
        // user tap save again.
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(contactView.getContext(),contactView.getContext().getString(R.string.register_name));
            contactView.setSave(false);
            return;
        }
        contactView.showProgress();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Temporary folder for the compressed avatar. The callbacks below delete it whether or not
        // an image was added.
        final String cpFile = Environment.getExternalStorageDirectory() + "/DCIM/SmallAppliances";
        // Null means no new photo was chosen, so the form carries only the text fields and no
        // headimgFile part.
        if (headimgFile != null) {
            FileUtil.createNewFile(cpFile);
            File sdFile = new File(cpFile);
            File outFile = new File(sdFile,"headImage.jpg");
            // The chosen image is compressed into headImage.jpg inside that folder, and the
            // compressed file is what gets uploaded.
            outFile = CameraImageUtil.compressImage(headimgFile, outFile);
            RequestBody body = RequestBody.create(MediaType.parse("jpg"), outFile);
            builder.addFormDataPart("headimgFile", outFile.getName(), body);
        }
        // These names are the form keys sent to the server. sex is the string form of the
        // activity's value, for example "1".
        builder.addFormDataPart("userid", userid)
                .addFormDataPart("nickname", name)
                .addFormDataPart("sex", sex)
                .addFormDataPart("birthdayTime",birthdayTime);

        RequestBody requestBody = builder.build();

        DefaultRetrofit.createHttpRequest(ApiService.class).updateUserInfo(requestBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<UserModel>>() {
                    @Override
                    public boolean test(BaseResult<UserModel> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            FileUtil.deleteDirectory(cpFile);
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress(false);
                            contactView.setSave(false);
                            return false;
                        }
                    }
                })
                .map(result -> result.getResult())
                .subscribe(new AbstractObserver<UserModel>(contactView.getContext(),this) {
                    @Override
                    public void onNext(UserModel user) {
                        super.onNext(user);
                        FileUtil.deleteDirectory(cpFile);
                        // Stores the server's copy as the current user before closing, so later
                        // calls to getUserModel see the edit.
                        AppApplication.getInstance().setUserModel(user);
                        contactView.closeProgress(true);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures get the same cleanup and re-enable as a failed
                        // result, but show a generic network toast.
                        super.onError(e);
                        FileUtil.deleteDirectory(cpFile);
                        contactView.closeProgress(false);
                        contactView.setSave(false);
                        ToastUtil.show(contactView.getContext(),contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
