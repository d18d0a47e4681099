/*
 * Final registration step and the View side of RegisterContract. It reads the name and sex
 * forwarded by the earlier steps. On Complete it writes them, together with the picked birthday,
 * into the app-wide UserModel and hands that model to RegisterPresenter. The presenter calls back
 * showProgress, closeProgress and jumpPage, and uses getContext for toasts and string lookups.
 */
package com.telnolix.smallappliances.function.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.main.MainActivity;
import com.telnolix.smallappliances.view.SelDataView;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.AppManager;

public class RegisterThreeActivity extends CommonActivity implements RegisterContract.View {

    @BindView(R.id.register_back)
    ImageView registerBack;
    @BindView(R.id.sd_birthday)
    SelDataView sdBirthday;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    private RegisterPresenter registerPresenter;
    private String userName;
    private int userSex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_date;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        userName = getIntent().getExtras().getString(RegisterConstance.REGISTERNAME);
        // The fallback 0 equals RegisterConstance.GIRL.
        userSex = getIntent().getExtras().getInt(RegisterConstance.SEX, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    @OnClick({R.id.register_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finishActivity();
                break;
            case R.id.btn_complete:
                // The shared AppApplication instance is edited in place, so these values are set
                // there even if the request then fails.
                UserModel userModel = AppApplication.getInstance().getUserModel();
                userModel.setBirthdayTime(sdBirthday.getSelData());
                userModel.setNickname(userName);
                userModel.setSex(userSex);
                // A null image URL makes the presenter leave out the headimgFile part.
                userModel.setHeaderImgURL(null);
                // registerPresenter is assigned only in getPresenter, so this call relies on that
                // having run before the click.
                registerPresenter.updateUserInfo(userModel);
                break;
        }
    }


    @Override
    public BasicsPresenter getPresenter() {
        if (registerPresenter == null) {
            registerPresenter = new RegisterPresenter(this);
        }
        return registerPresenter;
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
    public void jumpPage() {
        // Called by the presenter only after a successful update; finishAllActivity runs before
        // MainActivity is opened.
        AppManager.getInstance().finishAllActivity();
        openActivity(MainActivity.class, null);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than this activity, so the presenter's toasts and
        // resource lookups do not go through this screen.
        return AppApplication.getInstance().getApplicationContext();
    }
}
