/*
 * Shows the first account-cancellation screen: the logged-in user's phone number with its middle
 * digits masked, a back button that closes the screen, and a logout button that opens the
 * phone-entry step in AccountLogoutActivity2.
 */
package com.telnolix.smallappliances.function.user.logout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.project.core.base.CommonActivity;

/**
 * 用户账户注销
 */
public class AccountLogoutActivity1 extends CommonActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_logout1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tvTitle.setText(getString(R.string.account_security));
        tvPhone.setText(replacePhone(AppApplication.getInstance().getUserModel().getPhone()));
    }

    /**
     * 手机号隐藏加密字段
     */
    private String replacePhone(String phone) {
        // Overwrites characters 3 to 6 with four asterisks, so 13812345678 becomes 138****5678; an
        // empty or null phone yields an empty string.
        String replaceStr = "****";
        StringBuilder builder;
        if(!TextUtils.isEmpty(phone)){
            builder = new StringBuilder(phone);
            builder.replace(3, 7, replaceStr);
            return builder.toString();
        }
        return "";
    }


    @OnClick({R.id.iv_back, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_logout:
                // Passes no extras; the next step reads the phone again from the application user
                // model.
                openActivity(AccountLogoutActivity2.class,null);
                break;
        }
    }
}
