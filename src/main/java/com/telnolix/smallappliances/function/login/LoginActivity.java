/*
 * Runs a phone-number login screen. It collects a phone number and an SMS code, picks a dialling
 * code from a paged country list, and sends these to the presenter. The flags isInputPhone,
 * isInputCode and isAgree feed setBtnLoginEnable, so the login button is enabled only when both
 * fields are non-empty and the agreement is ticked. The presenter answers through the
 * LoginContract.View callbacks below: it starts the code countdown, appends country pages, opens
 * the next screen after login, or offers an app update. getUserInfo and the click handlers use
 * loginPresenter, which is assigned only in getPresenter, so getPresenter must run before initView
 * finishes and getUserInfo is called.
 */
package com.telnolix.smallappliances.function.login;

import com.project.core.net.NetConfig;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.adapter.CountryInformationAdapter;
import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.CountryAreaCode;
import com.telnolix.smallappliances.entity.CountryInformation;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.main.MainActivity;
import com.telnolix.smallappliances.function.register.RegisterFirstActivity;
import com.telnolix.smallappliances.function.user.UserServicesActivity;
import com.telnolix.smallappliances.utils.DialogUtil;
import com.telnolix.smallappliances.view.CustomDialog;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.config.AppConstant;
import com.project.core.net.BasicsRetrofit;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.Logger;
import com.project.core.util.PackageUtil;
import com.project.core.util.SPUtils;
import com.project.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = AppConstant.JUMP_LOGIN_ACTIVITY)
public class LoginActivity extends CommonActivity implements LoginContract.View {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.img_phone_delete)
    ImageView imgPhoneDelete;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_user_ag)
    TextView tvUserAg;
    @BindView(R.id.login_iv)
    ImageView loginIV;
    @BindView(R.id.login_tick)
    ImageView loginTick;
    @BindView(R.id.area_code_rv)
    RecyclerView areaCodeRV;
    @BindView(R.id.area_code_tv)
    TextView areaCodeTV;
    private Handler mHandler = new Handler();
    /**
     * Each of these is updated by a text watcher and read only by setBtnLoginEnable.
     */
    private boolean isInputPhone = false;
    private boolean isInputCode = false;
    /**
     * Starts true, so until the agreement row is toggled the button depends only on the two text
     * fields.
     */
    private boolean isAgree = true;
    /**
     * Blocks repeated login requests while one is pending; the presenter clears it through
     * setIsClick.
     */
    private boolean isLoginClick = false;
    private LoginPresenter loginPresenter;
    private String mCurrentAppVersion;
    private static final String ISSELUNREMIND_ = "is_sel_unremind";
    private static final String UNREMIND_VERNAME = "unremind_vername";
    private CountDown mTime;
    /**
     * One-based page index; it is incremented before each later request, so it is not rolled back
     * when a page comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private List<CountryAreaCode> codeArrayList = new ArrayList<>();
    private CountryInformationAdapter informationAdapter;
    /**
     * True while more country pages may exist; it becomes false once an empty or null page
     * arrives, and after that scrolling to the bottom shows a toast instead of requesting.
     */
    private boolean isEnd = true;
    /**
     * Dialling code sent with verification requests; it is replaced by the parsed code of the
     * chosen list item.
     */
    private int areaCode = 86;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        initView();
        getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The saved user is refreshed only when one is stored and the intent lacks a true
     * "update_quit" extra; the first country page is requested in every case.
     */
    private void getUserInfo() {
        if(AppApplication.getInstance().getUserModel() != null) {
            if (!getIntent().getBooleanExtra("update_quit", false)) {
                loginPresenter.getUserInfo(AppApplication.getInstance().getUserModel().getUserID());
            }
        }
        loginPresenter.getCountry(pageNum,pageSize);
    }


    private void initView() {
        // 60000 ms with 1000 ms ticks gives about sixty onTick calls before onFinish re-enables
        // the code button.
        mTime = new LoginActivity.CountDown(60000, 1000);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone's clear icon is shown only while the field has text, and the field's
                // emptiness updates isInputPhone.
                if (s.length() > 0) {
                    isInputPhone = true;
                    if (imgPhoneDelete.getVisibility() != View.VISIBLE)
                        imgPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    isInputPhone = false;
                    imgPhoneDelete.setVisibility(View.GONE);
                }
                setBtnLoginEnable();
            }
        };
        editPhone.addTextChangedListener(watcher);

        TextWatcher watcherCode = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isInputCode = true;
                } else {
                    isInputCode = false;
                }
                setBtnLoginEnable();
            }
        };
        editCode.addTextChangedListener(watcherCode);
        UserModel user = AppApplication.getInstance().getUserModel();
        if (user != null)
            editPhone.setText(user.getPhone());
        tvUserAg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserAg.getPaint().setAntiAlias(true);

        informationAdapter = new CountryInformationAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        areaCodeRV.setLayoutManager(linearLayoutManager);
        areaCodeRV.setAdapter(informationAdapter);
        informationAdapter.setOnSelectItem(new CountryInformationAdapter.OnSelectItem() {
            @Override
            public void onItemClick(int position, String code) {
                // The selected code must parse as an int or parseInt throws NumberFormatException;
                // after a valid pick the list collapses.
                areaCode = Integer.parseInt(code);
                areaCodeTV.setText("+" + code);
                informationAdapter.setIndex(position);
                areaCodeRV.setVisibility(View.GONE);
            }
        });
        // Loads the next country page when scrolling settles on the last item. newState 0 is the
        // idle state. For example, with 10 items loaded and position 9 visible, page 2 is
        // requested; the visibleItemCount check skips an empty list.
        areaCodeRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == 0 && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    if (isEnd) {
                        loginPresenter.getCountry(++pageNum, pageSize);
                    } else {
                        Toast.makeText(LoginActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Recomputed after every input or agreement change so the button always matches the three
     * flags.
     */
    private void setBtnLoginEnable(){
        if(isInputCode  && isInputPhone  && isAgree){
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Posts to the UI thread, so it may be called from a background thread. It puts the cursor
     * after any existing text, focuses the phone field and asks the input method to show the
     * keyboard; it returns early if the view is no longer bound.
     */
    public void showSoftInputFromWindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editPhone == null){
                    return;
                }
                int length = 0;
                if (!TextUtils.isEmpty(editPhone.getText())){
                    length = editPhone.length();
                }
                editPhone.setSelection(length);
                editPhone.setFocusable(true);
                editPhone.setFocusableInTouchMode(true);
                editPhone.requestFocus();

                InputMethodManager inputManager = (InputMethodManager) editPhone.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editPhone, 0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog when the screen leaves the foreground, so none stays
        // showing behind another activity.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        // Cancelling the timer stops onTick and onFinish from touching views after destruction.
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * The presenter calls this to release the double-click guard once a login attempt ends.
     */
    @Override
    public void setIsClick(boolean isClick) {
        isLoginClick = isClick;
    }

    @Override
    public void displayDownCodeTime() {
        mTime.start();
    }
    @Override
    public void setCountryInformation(CountryInformation countryInformation){
        List<CountryAreaCode> list = countryInformation.getCountryAreaCodes();
        if (list == null || list.size() == 0) {
            isEnd = false;
        } else {
            codeArrayList.addAll(list);
            informationAdapter.setItemModels(codeArrayList);
        }
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter(this);
        }
        return loginPresenter;
    }

    @Override
    public void displayUserInfo(UserModel loginInfo) {
        hideProgress();
        finishActivity();
        BasicsRetrofit basicsRetrofit = DefaultRetrofit.getInstance().getmBasicsRetrofit();
        basicsRetrofit.setmBuilder(null);
        basicsRetrofit.setmRetrofit(null);
        AppApplication.getInstance().setUserModel(loginInfo);
        openActivity(TextUtils.isEmpty(loginInfo.getNickname()) ? RegisterFirstActivity.class : MainActivity.class, null);
    }


    @Override
    public void displayUpDateInfo(final AppVersionModel appVersionModel) {
        mCurrentAppVersion = PackageUtil.getVersionName(this);
        if (appVersionModel != null) {
            if(!TextUtils.isEmpty(appVersionModel.getVersionNum())){
                if (!mCurrentAppVersion.equals(appVersionModel.getVersionNum())) {//不同版本号
                    if (!appVersionModel.isForce()) {//自选
                        String version = (String) SPUtils.get(this, UNREMIND_VERNAME, "1.0");
                        if (!version.equals(appVersionModel.getVersionNum())) {
                            DialogUtil.getDialog(this, appVersionModel.getDescs(), new CustomDialog.ShowUnRemindListener() {
                                @Override
                                public void sure(boolean isSelUnRemind) {
                                    saveVersionNum(appVersionModel.getVersionNum(), isSelUnRemind);
                                    showProgress();
                                    loginPresenter.update(appVersionModel.getDownPath(), "handtester.apk", new DownloadProgressListener() {
                                        @Override
                                        public void progress(final long totalLength, final long currentLength) {
                                            Logger.i("正在更新apk" + "==totalLength"+totalLength+"currentLength=="+currentLength);
                                        }
                                    });
                                }

                                @Override
                                public void cancel(boolean isSelUnRemind) {
                                    saveVersionNum(appVersionModel.getVersionNum(), isSelUnRemind);
                                }
                            });
                        }
                    } else {//强制
                        if (appVersionModel.isForce()) {
                            showProgress();
                            loginPresenter.update(appVersionModel.getDownPath(), "handtester.apk", new DownloadProgressListener() {
                                @Override
                                public void progress(final long totalLength, final long currentLength) {
                                    Logger.i("正在更新apk" + "==totalLength"+totalLength+"currentLength=="+currentLength);
                                }
                            });
                        }
                    }
                } else {
                    Logger.i("已经是最新版本");
                }
            }
        } else {
            ToastUtil.show(getContext(), getResources().getString(R.string.checkupdatefail));
        }
    }

    /**
     * Persists the skipped version only when the don't-remind box was ticked; otherwise the same
     * version is offered again next time.
     */
    private void saveVersionNum(String versionNum, boolean isSelUnRemind) {
        if (isSelUnRemind) {
            SPUtils.save(this, UNREMIND_VERNAME, versionNum);
            SPUtils.save(this, ISSELUNREMIND_, isSelUnRemind);
        }

    }


    /**
     * Non-static inner class, so it can update this activity's code button.
     */
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers views already unbound. Integer division truncates the
            // remaining time, so 59999 ms shows 59.
            if (tvGetCode != null) {
                tvGetCode.setClickable(false);
                tvGetCode.setText(String.format(getResources().getString(R.string.countdown_code), millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (tvGetCode != null) {
                tvGetCode.setText(getString(R.string.again_getcode));
                tvGetCode.setClickable(true);
            }
        }
    }


    @Override
    public Context getContext() {
        return AppApplication.getInstance().getApplicationContext();
    }
    @OnClick({R.id.img_phone_delete, R.id.img_code_delete, R.id.area_code_tv, R.id.tv_get_code, R.id.btn_login, R.id.lyt_agree, R.id.tv_user_ag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_phone_delete:
                if (!TextUtils.isEmpty(editPhone.getText()))
                    editPhone.setText("");
                break;
            case R.id.tv_get_code:
                // The phone text is sent untrimmed together with the currently selected areaCode.
                loginPresenter.getVerification(areaCode,editPhone.getText().toString());
                break;
            case R.id.btn_login:
                // The flag is set before the request so taps made while it is pending are ignored.
                // Agreement is read from loginTick's visibility, which the lyt_agree case keeps in
                // step with isAgree. Without agreement the flag is cleared at once and a toast is
                // shown.
                if (!isLoginClick) {
                    isLoginClick = true;
                    if (loginTick.getVisibility() == View.VISIBLE){
                        loginPresenter.loginByCodeOrPwd(editPhone.getText().toString().trim(), editCode.getText().toString().trim());
                    } else{
                        isLoginClick = false;
                        ToastUtil.show(this, getString(R.string.un_agree));
                    }
                }
                break;
            case R.id.lyt_agree:
                // Toggles the tick and isAgree together, then re-evaluates the button.
                if(loginTick.getVisibility() == View.VISIBLE){
                    loginTick.setVisibility(View.GONE);
                    isAgree = false;
                } else {
                    loginTick.setVisibility(View.VISIBLE);
                    isAgree = true;
                }
                setBtnLoginEnable();

                break;

            case R.id.tv_user_ag:
                Bundle bundle = new Bundle();
                bundle.putString("buyUrl",NetConfig.url("http://agreement.example/mmface/userAgreement.html"));
                openActivity(UserServicesActivity.class, bundle);
                break;
            case R.id.area_code_tv:
                // Toggles the dialling-code list and swaps the arrow icon to match.
                if (areaCodeRV.getVisibility() == View.VISIBLE){
                    areaCodeRV.setVisibility(View.GONE);
                    loginIV.setImageResource(R.mipmap.ic_login_down);
                } else {
                    areaCodeRV.setVisibility(View.VISIBLE);
                    loginIV.setImageResource(R.mipmap.ic_login_open);
                }
                break;
        }
    }
}
