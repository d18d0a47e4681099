/*
 * Loads face-test data from the API service and hands each result to the view given at
 * construction. The test record is fetched by tags, the current user's ID and a record id; the
 * device list and essence list by a paged multipart form; the AI image by test record id. Every
 * method builds the same RxJava chain: request, shared scheduler transformer, a filter that drops
 * unsuccessful responses after toasting their server message, a map that unwraps the payload, and
 * an observer that passes it to one view setter. Transport errors show a generic network-failure
 * string instead.
 */
package com.telnolix.smallappliances.function.facetest;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.Customized;
import com.telnolix.smallappliances.entity.FaceAiImage;
import com.telnolix.smallappliances.entity.UpdateDevice;
import com.project.core.BasicsPresenter;
import com.project.core.net.AbstractObserver;
import com.project.core.net.BaseResult;
import com.project.core.net.DefaultRetrofit;
import com.project.core.util.RxSchedulerUtils;
import com.project.core.util.ToastUtil;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CustomizedPresenter extends BasicsPresenter
        implements CustomizedContract.Presenter {

    /**
     * Used for the toast context and as the only target of results; the same view is also handed
     * to the base presenter.
     */
    private final CustomizedContract.View view;

    public CustomizedPresenter(CustomizedContract.View view) {
        super(view);
        this.view = view;
    }


    @Override
    public void getTestRecord(String testItemTags, int recordId) {
        // The user ID is read from the application's user model when the call is made, not passed
        // in, so the record is always requested for whoever is current at that moment.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getCustomized(testItemTags, AppApplication.getInstance().getUserModel().getUserID(),recordId)
                .compose(RxSchedulerUtils.<BaseResult<Customized>>normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<Customized>>() {
                    @Override
                    public boolean test(BaseResult<Customized> result) throws Exception {
                        // Returning false ends the item quietly: filter is not an error, so
                        // onError and its generic toast are skipped and the user sees only the
                        // server's own message.
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(view.getContext(), result.getMsg());
                            return false;
                        }
                    }
                }).map(new Function<BaseResult<Customized>, Customized>() {
            @Override
            public Customized apply(BaseResult<Customized> result) throws Exception {
                // Unwraps the payload so the observer and view deal with the entity, not the
                // response wrapper.
                return result.getResult();
            }
        }).subscribe(new AbstractObserver<Customized>(view.getContext(), this) {
            @Override
            public void onNext(Customized customized) {
                super.onNext(customized);
                // Only reached for a successful response, so the view never receives a failed
                // result from this path.
                view.setTestRecordList(customized);
            }

            @Override
            public void onError(Throwable e) {
                // Reached for request failures and for exceptions thrown inside test or apply, and
                // always shows the fixed network-failure text rather than any server message.
                super.onError(e);
                ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    @Override
    public void getDeviceList(String testItemTags, String level,int pageNum,int pageSize) {
        // The four fields are sent as multipart form parts, all as strings; the int page values
        // are turned into text by concatenation, e.g. pageNum 2 becomes "2".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("testItemTags", testItemTags)
                .addFormDataPart("level", level)
                .addFormDataPart("pageNum", "" + pageNum)
                .addFormDataPart("pageSize", "" + pageSize);
        RequestBody requestBody = builder.build();
        // Same chain as getTestRecord; only the endpoint, payload type and view setter differ.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getDeviceList(requestBody)
                .compose(RxSchedulerUtils.<BaseResult<UpdateDevice>>normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<UpdateDevice>>() {
                    @Override
                    public boolean test(BaseResult<UpdateDevice> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(view.getContext(), result.getMsg());
                            return false;
                        }
                    }
                }).map(new Function<BaseResult<UpdateDevice>, UpdateDevice>() {
            @Override
            public UpdateDevice apply(BaseResult<UpdateDevice> result) throws Exception {
                return result.getResult();
            }
        }).subscribe(new AbstractObserver<UpdateDevice>(view.getContext(), this) {
            @Override
            public void onNext(UpdateDevice customized) {
                super.onNext(customized);
                view.setDeviceList(customized);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    @Override
    public void getEssenceList(String testItemTags, String level, int pageNum, int pageSize) {
        // Builds the same four form fields as getDeviceList; the two methods differ only in the
        // endpoint called and in setEssenceList receiving the result.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("testItemTags", testItemTags)
                .addFormDataPart("level", level)
                .addFormDataPart("pageNum", "" + pageNum)
                .addFormDataPart("pageSize", "" + pageSize);
        RequestBody requestBody = builder.build();
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getEssenceList(requestBody)
                .compose(RxSchedulerUtils.<BaseResult<UpdateDevice>>normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<UpdateDevice>>() {
                    @Override
                    public boolean test(BaseResult<UpdateDevice> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(view.getContext(), result.getMsg());
                            return false;
                        }
                    }
                }).map(new Function<BaseResult<UpdateDevice>, UpdateDevice>() {
            @Override
            public UpdateDevice apply(BaseResult<UpdateDevice> result) throws Exception {
                return result.getResult();
            }
        }).subscribe(new AbstractObserver<UpdateDevice>(view.getContext(), this) {
            @Override
            public void onNext(UpdateDevice customized) {
                super.onNext(customized);
                // The payload type is shared with the device list, so the view tells the two apart
                // only by which setter is called.
                view.setEssenceList(customized);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.netfail));
            }
        });
    }

    @Override
    public void getFaceAiImage(int testRecordId) {
        // The record id goes straight to the API with no user ID, unlike getTestRecord.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .getFaceAiImage(testRecordId)
                .compose(RxSchedulerUtils.<BaseResult<FaceAiImage>>normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<FaceAiImage>>() {
                    @Override
                    public boolean test(BaseResult<FaceAiImage> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(view.getContext(), result.getMsg());
                            return false;
                        }
                    }
                }).map(new Function<BaseResult<FaceAiImage>, FaceAiImage>() {
            @Override
            public FaceAiImage apply(BaseResult<FaceAiImage> result) throws Exception {
                return result.getResult();
            }
        })
                .subscribe(new AbstractObserver<FaceAiImage>(view.getContext(), this) {
                    @Override
                    public void onNext(FaceAiImage faceAiImage) {
                        super.onNext(faceAiImage);
                        view.setFaceAiImage(faceAiImage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(view.getContext(), view.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }
}
