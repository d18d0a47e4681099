/*
 * Serves the scan screen with two requests. forDeviceByPage goes through Retrofit and RxJava:
 * non-success replies show their message as a toast and are dropped, and successes are unwrapped
 * so their list goes to setEssenceList. checkAndConsume posts the device type, the scanned code
 * and the token through OkHttpUtils. A network error, or any reply that has a msg, ends in
 * consumResult, which is true only for code 200.
 */
package com.telnolix.smallappliances.function.devices.scan.zxing.activity;

import com.project.core.net.NetConfig;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.api.ApiService;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.function.devices.bean.CheckConsumeResponse;
import com.telnolix.smallappliances.function.devices.utils.ToastUtils;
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

import okhttp3.Call;

public class WeChatCapturePresenter extends BasicsPresenter implements WeChatCaptureContract.Presenter {
    /**
     * Also supplies the context for every toast shown here.
     */
    private final WeChatCaptureContract.View contactView;

    WeChatCapturePresenter(WeChatCaptureContract.View view) {
        super(view);
        this.contactView = view;
    }

    /**
     * Empty overrides: nothing is registered or released here.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void forDeviceByPage(int page, int pageSize, String deviceType) {
        // Sends page, pageSize and deviceType exactly as given; the scan screen passes 0 and 100.
        DefaultRetrofit.createHttpRequest(ApiService.class)
                .forDeviceByPage(page, pageSize, deviceType)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .filter(new Predicate<BaseResult<EssenceModel>>() {
                    @Override
                    public boolean test(BaseResult<EssenceModel> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            return true;
                        } else {
                            ToastUtil.show(contactView.getContext(), result.getMsg());
                            return false;
                        }
                    }
                })
                .map(new Function<BaseResult<EssenceModel>, EssenceModel>() {
                    @Override
                    public EssenceModel apply(BaseResult<EssenceModel> result) throws Exception {
                        // A success with a null result makes RxJava signal an error, which ends in
                        // onError's network-failure toast.
                        return result.getResult();
                    }
                })
                .subscribe(new AbstractObserver<EssenceModel>(contactView.getContext(), this) {
                    @Override
                    public void onNext(EssenceModel essenceModel) {
                        super.onNext(essenceModel);
                        contactView.setEssenceList(essenceModel.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                    }
                });
    }

    /**
     * devCode receives the device type from the scan screen and is posted as deviceCode.
     */
    @Override
    public void checkAndConsume(String devCode,String consumCode) {
        OkHttpUtils
                .post()
                .url(NetConfig.url("https://muscle.example/api/apps/consumables/checkAndConsume"))
                .addParams("deviceCode", devCode)
                .addParams("consumableNumber", consumCode)
                .addParams("token", AppApplication.getInstance().getToken())
                .build()
                .readTimeOut(8000)
                .writeTimeOut(8000)
                .connTimeOut(8000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Reports failure with a null response, so the scan screen rescans without
                        // showing its dialog.
                        ToastUtil.show(contactView.getContext(), contactView.getContext().getResources().getString(R.string.netfail));
                        contactView.consumResult(false,  null);
                    }

                    @Override
                    public void onResponse(String response) {

                        CheckConsumeResponse checkConsumeResponse = new Gson().fromJson(response, CheckConsumeResponse.class);
                        // Replies without a msg reach neither branch, and the view gets no result
                        // for them.
                        if (checkConsumeResponse.getMsg() != null) {
                            if (checkConsumeResponse.getCode()==200) {//绑定成功
                                contactView.consumResult(true,checkConsumeResponse);
                            } else if (checkConsumeResponse.getCode() == 40002) {
                                contactView.consumResult(false,checkConsumeResponse);
                            } else {
                                // Other codes fail and also show the server's message as a toast.
                                contactView.consumResult(false,  checkConsumeResponse);
                                ToastUtils.showToast(contactView.getContext(), checkConsumeResponse.getMsg());
                            }
                        }
                    }
                });
    }


}
