/*
 * Second cancellation step: the user retypes the bound phone number, and only an exact match with
 * the phone in the application's user model moves on to the code-verification screen in
 * AccountLogoutActivity3. A text watcher enables the confirm button only while the field is
 * non-empty, and a mismatch shows an error toast and keeps the user here.
 */
package com.telnolix.smallappliances.function.user.logout;

import android.os.Bundle;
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
import com.project.core.util.ToastUtil;

public class AccountLogoutActivity2 extends CommonActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_input_phone)
    Button btnInputPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_logout2;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tvTitle.setText(getString(R.string.input_bind_phone));
        editListener();
    }

    @OnClick({R.id.iv_back, R.id.btn_input_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_input_phone:
                // Plain string equality, so extra spaces or a prefix typed by the user count as a
                // mismatch.
                if(AppApplication.getInstance().getUserModel().getPhone().equals(editPhone.getText().toString())){
                    openActivity(AccountLogoutActivity3.class,null);
                }else{
                    ToastUtil.show(getString(R.string.phone_error));
                }
                break;
        }
    }

    /**
     * 编辑数据监听
     */
    private void editListener() {
        // Only afterTextChanged does work; the other two callbacks are required by the interface
        // and left empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; clearing the field disables the button again, so an
                // emptied field can't reach the comparison through the button.
                if (s.length() > 0) {
                    btnInputPhone.setEnabled(true);
                } else {
                    btnInputPhone.setEnabled(false);
                }
            }
        };
        editPhone.addTextChangedListener(textWatcher);
    }
}
