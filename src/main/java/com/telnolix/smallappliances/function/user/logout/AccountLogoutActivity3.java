/*
 * Third cancellation step: shows the user's phone, lets them request a verification code and
 * submit it. Clicks are forwarded to AccountLogoutPresenter3, which calls back displayDownCodeTime
 * after a code is sent and checkSuccess after the code is accepted; the latter opens
 * AccountLogoutActivity4. A 60-second CountDown locks the get-code button between requests, and
 * onDestroy cancels it and hides any progress dialog.
 */
package com.telnolix.smallappliances.function.user.logout;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.project.core.base.CommonActivity;

public class AccountLogoutActivity3 extends CommonActivity implements AccountLogoutContract3.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone_verify)
    TextView tvPhoneVerify;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private AccountLogoutPresenter3 mAccountLogoutPresenter3;
    /**
     * Built once in init and reused, so each successful send restarts the same 60-second
     * countdown.
     */
    private CountDown mTime;
    /**
     * Sent unchanged with every verification request; nothing on this screen changes it.
     */
    private int areaCode = 86;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_logout3;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tvTitle.setText(getString(R.string.phone_verify));
        init();
        editListener();
    }

    private void init(){
        // Both the send and the check requests read the phone back from this TextView, so it is
        // the single source of the number for this step.
        tvPhoneVerify.setText(AppApplication.getInstance().getUserModel().getPhone());
        // 60,000 ms in total with 1,000 ms ticks, giving roughly one button-label update per
        // second.
        mTime = new CountDown(60 * 1000,1000);
    }

    /**
     * 编辑数据监听
     */
    private void editListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the code field has text; the code's length or
                // format isn't checked here.
                if (s.length() > 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        };
        editCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.iv_back, R.id.btn_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:
                // The countdown does not start here; it starts only when the presenter reports a
                // successful send.
                mAccountLogoutPresenter3.sendVerification(areaCode,tvPhoneVerify.getText().toString());
                break;
            case R.id.btn_submit:
                mAccountLogoutPresenter3.checkPhoneCode(tvPhoneVerify.getText().toString(),editCode.getText().toString());
                break;
        }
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
    public AccountLogoutPresenter3 getPresenter() {
        if (mAccountLogoutPresenter3 == null) {
            mAccountLogoutPresenter3 = new AccountLogoutPresenter3(this);
        }
        return mAccountLogoutPresenter3;
    }

    @Override
    public void displayDownCodeTime() {
        mTime.start();
    }

    @Override
    public void checkSuccess() {
        openActivity(AccountLogoutActivity4.class,null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden and the timer cancelled before the base teardown, so no further
        // tick rewrites btnGetCode.
        hideProgress();
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        super.onDestroy();
    }

    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick disables the button and switches its text to white; later ticks only
            // rewrite the label.
            if (btnGetCode.isEnabled()) {
                btnGetCode.setEnabled(false);
                btnGetCode.setTextColor(getResources().getColor(R.color.white));
            }
            if (btnGetCode != null) {
                // Integer division truncates: with 59,800 ms left the label shows 59 followed by
                // the again-get-code text.
                btnGetCode.setText(
                        String.format(getResources().getString(R.string.countdown_code), millisUntilFinished / 1000)
                                + getString(R.string.again_getcode));
            }
        }

        @Override
        public void onFinish() {
            // Restores the darker text colour and the plain label and re-enables the button so a
            // new code can be requested.
            if (btnGetCode != null) {
                btnGetCode.setTextColor(getResources().getColor(R.color.C_333333));
                btnGetCode.setText(getString(R.string.again_getcode));
                btnGetCode.setEnabled(true);
            }
        }
    }
}
