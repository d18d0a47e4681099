/*
 * Uploads a face photo for analysis and loads stored face-test reports, then passes the results to
 * the report view. FaceTesting builds a multipart form from the image file and the logged-in
 * user's ID, posts it, and on success tells the view to end its progress state before handing over
 * the returned record. getTestRecord fetches one stored report by its ID. Both calls use the same
 * Rx chain: a scheduler transform, then a filter that toasts the server message and drops
 * unsuccessful results, then a map that unwraps the payload, then an AbstractObserver that is also
 * given this presenter. A network failure shows the shared network-failure string from resources.
 */
package com.telnolix.smallappliances.function.facetest;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.UserTestRecord;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TestReportPresenter extends BasicsPresenter implements TestReportContract.Presenter {

    /**
     * The view serves as the callback given to the base presenter and as the target of every
     * result, toast context and progress call in this class.
     */
    private final TestReportContract.View contactView;

    TestReportPresenter(TestReportContract.View callBack) {
        super(callBack);
        this.contactView = callBack;
    }

    @Override
    public void FaceTesting(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File sdFile = new File(path);
        // The body streams from this File when the request is written, so the path must still name
        // an existing, readable file when the upload actually runs.
        RequestBody imageBody = RequestBody.create(MediaType.parse("jpg"), sdFile);
        builder.addFormDataPart("file", sdFile.getName(), imageBody);
        // Concatenating with an empty string turns the numeric user ID into the text value of the
        // form field.
        builder.addFormDataPart("userId", AppApplication.getInstance().getUserModel().getUserID() + "");
        //创建RequestBody
        RequestBody requestBody = builder.build(); //post上传服务器
        DefaultRetrofit.createHttpRequest(ApiService.class).FaceTesting(requestBody)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(userTestRecordBaseResult -> {
                    // Only a non-null result flagged successful passes on; any other result ends
                    // processing for that emission, so onNext never sees it.
                    if (userTestRecordBaseResult != null && userTestRecordBaseResult.isSuccess()) {
                        return true;
                    } else {
                        // Passing false tells the view the analysis failed before the server's
                        // message is shown.
                        contactView.removeProcess(false);
                        ToastUtil.show(contactView.getContext(), userTestRecordBaseResult.getMsg());
                        return false;
                    }

                }).map(userTestRecordBaseResult -> userTestRecordBaseResult.getResult())
                .subscribe(new AbstractObserver<UserTestRecord>(contactView.getContext(), this) {
                    @Override
                    public void onNext(UserTestRecord faceTestReportModel) {
                        super.onNext(faceTestReportModel);
                        // Passing true reports success, and it happens before the record is handed
                        // to the view.
                        contactView.removeProcess(true);
                        contactView.setTestRecordList(faceTestReportModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the toast then shows a fixed
                        // resource string rather than the exception's own text.
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    @Override
    public void getTestRecord(int id) {
        DefaultRetrofit.createHttpRequest(ApiService.class).getTestRecord(id)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(faceTestReportModelBaseResult -> {
                    // Unlike FaceTesting, a rejected result here only shows the server message;
                    // the view's progress state is left unchanged.
                    if (faceTestReportModelBaseResult != null && faceTestReportModelBaseResult.isSuccess()) {
                        return true;
                    } else {
                        ToastUtil.show(contactView.getContext(), faceTestReportModelBaseResult.getMsg());
                        return false;
                    }

                }).map(faceTestReportModelBaseResult -> faceTestReportModelBaseResult.getResult())
                .subscribe(new AbstractObserver<FaceTestReportModel>(contactView.getContext(), this) {
                    @Override
                    public void onNext(FaceTestReportModel faceTestReportModel) {
                        super.onNext(faceTestReportModel);
                        contactView.setTestRecordList(faceTestReportModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
