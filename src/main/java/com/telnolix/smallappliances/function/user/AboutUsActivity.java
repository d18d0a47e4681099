/*
 * Shows the about page: the app name and version line is built locally, while telephone, fax and
 * address come from AboutUsPresenter. The activity creates that presenter lazily through
 * getPresenter, and the presenter calls back into setAboutUsInfo. Back arrow clicks and the
 * hardware back key both go through finishActivity, so the same exit animation plays either way.
 */
package com.telnolix.smallappliances.function.user;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.AboutUsModel;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.PackageUtil;

/*
  关于我们
 */
public class AboutUsActivity extends CommonActivity implements AboutUsContract.View {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_facsimile)
    TextView tvFacsimile;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;

    /**
     * Created only in getPresenter; initData uses it directly, so getPresenter must have run
     * before onCreate reaches initData.
     */
    private AboutUsPresenter aboutUsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    private void initData() {
        // Joins name and version with "_V", so an app named Demo at version 1.0 shows Demo_V1.0.
        tvVersion.setText(PackageUtil.getAppName(getContext()) + "_V" + PackageUtil.getVersionName(getContext()));
        aboutUsPresenter.getAboutUsMessage();
    }

    /**
     * Left empty, so the presenter's progress calls show nothing on this screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (aboutUsPresenter == null)
            aboutUsPresenter = new AboutUsPresenter(this);
        return aboutUsPresenter;
    }

    @Override
    public void setAboutUsInfo(AboutUsModel model) {
        // A null model leaves the three text fields as the layout set them.
        if (model != null) {
            tvTelephone.setText(model.getTelNumber());
            tvFacsimile.setText(model.getFaxNumber());
            tvDetailAddress.setText(model.getAddress());
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than this activity; the presenter uses it for its
        // observer and toasts.
        return AppApplication.getInstance().getApplicationContext();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        // Called after finishing so the given pair of animations replaces the default transition
        // as this screen closes.
        overridePendingTransition(R.anim.base_in_situ, R.anim.fade_in);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return false;
    }


}
