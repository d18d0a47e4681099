/*
 * Submits the user's profile as a multipart form and handles the reply for RegisterContract.View.
 * updateUserInfo shows progress, builds the form, and sends the request through a filter that
 * rejects unsuccessful results and a map that unwraps the UserModel, then subscribes an observer.
 * A rejected result toasts the server message and closes progress, an error closes progress and
 * toasts netfail, and success closes progress, stores the model on AppApplication and calls
 * jumpPage.
 */
package com.telnolix.smallappliances.function.register;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.UserModel;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterPresenter extends BasicsPresenter implements RegisterContract.Presenter {

    /**
     * Kept as the narrower View type so the presenter can call showProgress, closeProgress and
     * jumpPage.
     */
    private final RegisterContract.View contactView;

    RegisterPresenter(RegisterContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void updateUserInfo(UserModel userModel) {
        contactView.showProgress();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The image part is optional; RegisterThreeActivity sets the URL to null, so its requests
        // carry only the text fields.
        if (userModel.getHeaderImgURL() != null) {
            File file = new File(userModel.getHeaderImgURL());
            String fileName = file.getName();
            // The dot stays with the suffix, so "avatar.png" gives ".png", which is then passed as
            // the media type string.
            String fileTyle = fileName.substring(fileName.lastIndexOf("."), fileName.length());//截取文件名后缀名
            builder.addFormDataPart("headimgFile", file.getName(), RequestBody.create(MediaType.parse(fileTyle), file));
        }

        // Numeric fields are concatenated with "" to become form strings, e.g. sex 1 becomes "1".
        builder.addFormDataPart("userid", userModel.getUserID() + "")
                .addFormDataPart("nickname", userModel.getNickname())
                .addFormDataPart("sex", userModel.getSex() + "")
                .addFormDataPart("birthdayTime", userModel.getBirthdayTime());

        RequestBody requestBody = builder.build();

        Observable<UserModel> observable = DefaultRetrofit.createHttpRequest(ApiService.class).updateUserInfo(requestBody).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<UserModel>>() {
                    @Override
                    public boolean test(BaseResult<UserModel> result) throws Exception {
                        // Returning false drops the item, so onNext does not run for a failed
                        // result; progress is closed here because the observer never receives it.
                        if (result == null || !result.isSuccess()) {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            contactView.closeProgress();
                            return false;
                        }
                        return true;
                    }
                }).map((BaseResult<UserModel> baseResponse) -> {
                    return baseResponse.getResult();
                });

        AbstractObserver<UserModel> observer = new AbstractObserver<UserModel>(contactView.getContext(), this) {
            @Override
            public void onNext(UserModel o) {
                super.onNext(o);
                contactView.closeProgress();
                // The server's copy replaces the global user before navigation, so the screens
                // that follow read the updated profile.
                AppApplication.getInstance().setUserModel(o);
                contactView.jumpPage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                contactView.closeProgress();
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }

        };


        observable.subscribe(observer);
    }

}
