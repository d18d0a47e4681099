/*
 * Shows the settings screen and sends each tapped row to its target. Back closes the screen, the
 * website row opens an external view of a web address, and the about and account-security rows
 * open their screens. The agreement row passes an address to UserServicesActivity in a Bundle. The
 * quit button opens an ExitTipDialog, whose listener clears the stored user both in memory and in
 * shared preferences, exits through AppManager, and then opens LoginActivity.
 */
package com.telnolix.smallappliances.function.user.setting;

import com.project.core.net.NetConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.devices.view.ExitTipDialog;
import com.telnolix.smallappliances.function.login.LoginActivity;
import com.telnolix.smallappliances.function.user.AboutUsActivity;
import com.telnolix.smallappliances.function.user.UserServicesActivity;
import com.telnolix.smallappliances.function.user.logout.AccountLogoutActivity1;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.config.AppConstant;
import com.project.core.util.AppManager;
import com.project.core.util.SPUtils;

public class SettingActivity extends CommonActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.setting));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // No presenter, because this screen makes no requests and only navigates or clears local
        // user state.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.lyt_DJM_website, R.id.btn_quit, R.id.lyt_about_us, R.id.lyt_user_agreement, R.id.lyt_account_security})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_DJM_website:
                Uri uri = Uri.parse("http://www.brand.example/");
                // ACTION_VIEW with an http Uri lets the system choose an app that can display the
                // page, so no browser is named here.
                Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentWeb);
                break;
            case R.id.btn_quit:
                showDialog();
                break;
            case R.id.lyt_about_us:
                openActivity(AboutUsActivity.class, null);
                break;
            case R.id.lyt_account_security:
                //账号安全
                openActivity(AccountLogoutActivity1.class, null);
                break;
            case R.id.lyt_user_agreement:
                Bundle bundle = new Bundle();
                // The address goes through NetConfig.url first, and the result is stored under the
                // "buyUrl" key of the bundle handed to UserServicesActivity.
                bundle.putString("buyUrl", NetConfig.url("http://agreement.brand.example/mmface/userAgreement.html"));
                openActivity(UserServicesActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        ExitTipDialog dialog = new ExitTipDialog(this);
        dialog.setTextRemind(getString(R.string.cancel_account));
        // The listener is set through a static method on ExitTipDialog, not on this dialog
        // instance. The type argument is ignored, so every exit type runs the same logout steps.
        ExitTipDialog.setOnExitListener(new ExitTipDialog.OnExitListener() {
            @Override
            public void exit(int type) {
                // The in-memory user model and the saved USER entry are both cleared before
                // AppExit and before LoginActivity opens, so the login screen starts with no user;
                // the dialog is dismissed last.
                AppApplication.getInstance().setUserModel(null);
                SPUtils.remove(SettingActivity.this, AppConstant.USER);
                AppManager.getInstance().AppExit(SettingActivity.this);
                openActivity(LoginActivity.class, null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
