/*
 * Final cancellation step: the user must tick an agreement row before the confirm button is
 * enabled, and confirming asks AccountLogoutPresenter4 to cancel the account. On success the
 * presenter calls backLogin, which closes every open activity through AppManager and then opens
 * LoginActivity.
 */
package com.telnolix.smallappliances.function.user.logout;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.login.LoginActivity;
import com.project.core.base.CommonActivity;
import com.project.core.util.AppManager;

public class AccountLogoutActivity4 extends CommonActivity implements AccountLogoutContract4.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.login_tick)
    ImageView loginTick;
    @BindView(R.id.btn_sure_logout)
    Button btnSureLogout;

    private AccountLogoutPresenter4 accountLogoutPresenter4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_logout4;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tvTitle.setText(getString(R.string.account_logout_notice));
    }

    @Override
    public AccountLogoutPresenter4 getPresenter() {
        if (accountLogoutPresenter4 == null) {
            accountLogoutPresenter4 = new AccountLogoutPresenter4(this);
        }
        return accountLogoutPresenter4;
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
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.lyt_agree, R.id.btn_sure_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_agree:
                // The tick icon's visibility doubles as the agreement state: each tap toggles it
                // and enables the confirm button only while the tick is shown.
                if (loginTick.getVisibility() == View.VISIBLE) {
                    loginTick.setVisibility(View.GONE);
                    btnSureLogout.setEnabled(false);
                } else {
                    loginTick.setVisibility(View.VISIBLE);
                    btnSureLogout.setEnabled(true);
                }
                break;
            case R.id.btn_sure_logout:
                // The request uses the user ID from the application user model; a failure leaves
                // the user on this screen with a toast.
                accountLogoutPresenter4.cancellationUser();
                break;
        }
    }

    @Override
    public void backLogin() {
        // Finishing every activity first means the cancellation screens are not left underneath
        // the login screen.
        AppManager.getInstance().finishAllActivity();
        openActivity(LoginActivity.class,null);
    }
}
