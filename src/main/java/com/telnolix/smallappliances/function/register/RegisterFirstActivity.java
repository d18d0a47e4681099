/*
 * First registration step: collects a nickname, enables the Next button only while the field has
 * text, and passes the trimmed name to RegisterSecondActivity in a bundle under REGISTERNAME. The
 * filters on the name field are set in onCreate before the text watcher is attached.
 */
package com.telnolix.smallappliances.function.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.FilterUtil;
import com.project.core.base.CommonActivity;

public class RegisterFirstActivity extends CommonActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.register_next)
    Button registerNext;
    @BindView(R.id.edit_user_name)
    EditText editUserName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_name;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setName();
    }

    /**
     * Two filters run on every edit: the pattern admits letters, digits, underscore, hyphen, the
     * CJK ideograph range and punctuation, and LengthFilter caps input at 20 characters.
     */
    private void init() {
        //设置输入框
        editUserName.setFilters(new InputFilter[]{FilterUtil.getInputFilter("[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"), new InputFilter.LengthFilter(20)});
    }

    private void setName() {
        TextWatcher watcherCode = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the raw length is checked here, so a name of three spaces still enables the
                // button; the trim test on click catches that case.
                if (s.length() > 0) {
                    registerNext.setEnabled(true);
                } else {
                    registerNext.setEnabled(false);
                }
            }
        };
        editUserName.addTextChangedListener(watcherCode);
    }

    public void showProgress() {
        showProgress(this);
    }

    public void closeProgress() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is hidden on pause as well as on destroy, so a dialog does not stay up once the
        // screen leaves the foreground.
        hideProgress();
    }


    @OnClick({R.id.iv_back, R.id.register_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.register_next:
                // Trimming before the empty check turns whitespace-only input such as "   " into
                // "", which shows the register_name toast instead of moving on.
                String name = editUserName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast(getResources().getString(R.string.register_name));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(RegisterConstance.REGISTERNAME, name);
                    openActivity(RegisterSecondActivity.class, bundle);
                }
                break;
        }
    }
}
