/*
 * Checks the feedback text, then builds a multipart form and posts it through ApiService. Text
 * that is empty or under ten characters is refused with a toast and setSubmit(false), before any
 * progress is shown. With images, each is compressed into a numbered JPEG inside a folder on
 * external storage on an io thread, and the finished body is posted from the main thread; without
 * images the form is built and posted at once. Every outcome of the post closes progress and
 * deletes that folder; only a successful result calls sumbitSuccess, while the others reopen
 * submission and show a toast.
 */
package com.telnolix.smallappliances.function.user;

import android.os.Environment;
import android.text.TextUtils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.utils.CameraImageUtil;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.FileUtil;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackPresenter extends BasicsPresenter implements FeedbackContract.Presenter {

    /**
     * The same view passed to the base class, kept with its contract type so setSubmit,
     * showProgress and the others can be called.
     */
    private final FeedbackContract.View contactView;

    FeedbackPresenter(FeedbackContract.View contactView) {
        super(contactView);
        this.contactView = contactView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    public void finish() {

    }

    @Override
    public void addSuggestion(final String content, final List<String> list, final String phone, final int userId) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getString(R.string.feedback_null));
            contactView.setSubmit(false);
            return;
        }
        // A nine-character text is refused and a ten-character one passes.
        if (content.length() < 10) {
            ToastUtil.show(contactView.getContext(), contactView.getContext().getString(R.string.feedback_length));
            contactView.setSubmit(false);
            return;
        }
        // Progress is shown only after validation, so the early returns above need no
        // closeProgress.
        contactView.showProgress();
        // Folder for the compressed copies; it is deleted after the post ends or when compression
        // fails.
        final String cpFile = Environment.getExternalStorageDirectory() + "/DCIM/SmallAppliances";
        if (null != list && list.size() > 0) {
            // The file work runs inside Observable.create so it happens on the io scheduler
            // instead of the main thread.
            Disposable disposable = Observable.create(new ObservableOnSubscribe<MultipartBody>() {
                @Override
                public void subscribe(ObservableEmitter<MultipartBody> emitter) throws Exception {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    if (null != list) {
                        int i = 0;
                        FileUtil.createNewFile(cpFile);
                        for (String path : list) {
                            // Incremented before use, so files are named 1image.jpg, 2image.jpg
                            // and so on, one per path in list order.
                            i++;
                            File sdFile = new File(cpFile);
                            File out = new File(sdFile, i + "image.jpg");
                            // The file returned by compressImage is the one attached.
                            out = CameraImageUtil.compressImage(path, out);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("jpg"), out);
                            builder.addPart(MultipartBody.Part.createFormData("multipartFiles", out.getName(), requestBody));
                        }
                        // FORM makes the body multipart/form-data, with the image parts added
                        // above and the text fields below.
                        builder.setType(MultipartBody.FORM);
                        builder.addFormDataPart("content", content);
                        builder.addFormDataPart("phone", phone);
                        // userId is sent as its decimal text.
                        builder.addFormDataPart("userId", userId + "");
                        MultipartBody multipartBody = builder.build();
                        if (null != contactView) {
                            emitter.onNext(multipartBody);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MultipartBody>() {
                @Override
                public void accept(MultipartBody multipartBody) {
                    // Runs on the main thread after observeOn and posts the built body through the
                    // private overload.
                    addSuggestion(multipartBody, cpFile);
                }
            }, throwable -> {
                // An image could not be read or compressed: nothing is sent, submit is open again.
                FileUtil.deleteDirectory(cpFile);
                contactView.setSubmit(false);
                contactView.closeProgress();
            });
            // Handed to the base presenter's addCompositeDisposable.
            addCompositeDisposable(disposable);
        } else {
            // Without images the form holds only the three text fields and is posted at once from
            // the calling thread.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("content", content);
            builder.addFormDataPart("phone", phone);
            builder.addFormDataPart("userId", userId + "");
            MultipartBody multipartBody = builder.build();
            addSuggestion(multipartBody, cpFile);
        }
    }

    /**
     * Posts the body through the shared scheduler transformer and reacts to the single result;
     * cpFile is deleted in every outcome, even when no image was compressed.
     */
    private void addSuggestion(MultipartBody requestBody, final String cpFile) {
        DefaultRetrofit.createHttpRequest(ApiService.class).addSuggestion(requestBody).compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                // Deleted before the result is checked, so both success and a refusal leave no
                // temporary files.
                FileUtil.deleteDirectory(cpFile);
                contactView.closeProgress();
                if (baseResult.isSuccess()) {
                    contactView.sumbitSuccess();
                } else {
                    // A refusal from the server reopens submission and shows the server's message.
                    contactView.setSubmit(false);
                    ToastUtil.show(contactView.getContext(), baseResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error cleans up, reopens submission and shows the generic failure
                // text.
                FileUtil.deleteDirectory(cpFile);
                contactView.setSubmit(false);
                contactView.closeProgress();
                ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    private void addSuggestion(String content, Map<String, RequestBody> fileMap, String phone, int userId, final String cpFile) {
        DefaultRetrofit.createHttpRequest(ApiService.class).addSuggestion(fileMap, content, phone, userId).compose(RxSchedulerUtils.<BaseResult>normalSchedulersTransformer()).subscribe(new AbstractObserver<BaseResult>(contactView.getContext(), this) {
            @Override
            public void onNext(BaseResult baseResult) {
                super.onNext(baseResult);
                contactView.closeProgress();
                if (baseResult.isSuccess()) {
                    contactView.sumbitSuccess();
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
}
