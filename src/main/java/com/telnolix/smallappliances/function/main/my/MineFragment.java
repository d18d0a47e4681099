/*
 * Shows the signed-in user's avatar, nickname and sex icon on a personal page and routes taps to
 * the settings, history, skin, liked-article, feedback, profile-edit, share and
 * anti-counterfeiting screens. onViewCreated fills the header from the user held by
 * AppApplication, then asks MyPresenter for the share configuration. The presenter answers later
 * through setShareConfig, which stores the configuration that the share tap reads. After the
 * profile editor returns with result code 1, the header is rebuilt by calling initView again.
 */
package com.telnolix.smallappliances.function.main.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.ShareConfigModel;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.function.historytest.FaceAIHistoryActivity;
import com.telnolix.smallappliances.function.historytest.FaceTestHistoryActivity;
import com.telnolix.smallappliances.function.user.FeedbackActivity;
import com.telnolix.smallappliances.function.user.UserInfoActivity;
import com.telnolix.smallappliances.function.user.like.LikeArticleActivity;
import com.telnolix.smallappliances.function.user.setting.SettingActivity;
import com.telnolix.smallappliances.function.user.skinchange.SkinChangeActivity;
import com.telnolix.smallappliances.view.ShareDialog;
import com.project.core.BasicsFragment;
import com.project.core.BasicsPresenter;
import com.project.core.util.ToastUtil;

public class MineFragment extends BasicsFragment implements MyContract.View {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    private View view;
    private MyPresenter mMyPresenter;
    private ShareConfigModel mShareConfigModel;
    /**
     * Used both as the request code when opening UserInfoActivity and as the result code that
     * onActivityResult must see before it refreshes the header.
     */
    private final int FEEDBACK_REQUESTCODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        view = inflater.inflate(R.layout.fragment_my, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Reads the current user on every call, so it serves both the first display and the refresh
     * after editing; with no user the views keep their layout defaults.
     */
    private void initView() {
        UserModel user = AppApplication.getInstance().getUserModel();
        if (user != null) {
            String imgPath = user.getHeaderImgURL();
            if (imgPath != null) {
                // Loads the avatar as a circle cropped to a dp_50 square; a null URL skips loading
                // and leaves whatever image the view already had.
                Glide.with(this).load(imgPath).apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .override(getResources().getDimensionPixelSize(R.dimen.dp_50),
                                getResources().getDimensionPixelSize(R.dimen.dp_50)))
                        .into(ivHead);
            }
            tvName.setText(user.getNickname());
            //        1是男2是女
            if (user.getSex() == 1) {
                ivSex.setImageResource(R.mipmap.personal_boy_icon);
            } else {
                ivSex.setImageResource(R.mipmap.personal_girl_icon);
            }
        }

    }

    private void initData() {
        // Dereferences mMyPresenter, which only getPresenter assigns, so getPresenter must already
        // have run before onViewCreated.
        mMyPresenter.getShareConfig();
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily once; later calls return the same presenter that initData uses.
        if (mMyPresenter == null) mMyPresenter = new MyPresenter(this);
        return mMyPresenter;
    }

    @OnClick({R.id.iv_setting, R.id.lyt_edit, R.id.lyt_skin_test, R.id.lyt_skin_change,
            R.id.lyt_like_article, R.id.lyt_feedback, R.id.iv_edit,
            R.id.lyt_share, R.id.lyt_ai_photo, R.id.lyt_anti_counterfeiting})
    public void onViewClicked(View view) {
        // Each id here must also be listed in the @OnClick annotation, or the case is never
        // reached.
        switch (view.getId()) {
            case R.id.iv_setting:
                openActivity(SettingActivity.class, null);
                break;
            case R.id.lyt_anti_counterfeiting:
                // Puts the current user's id and phone into the query string and hands the URI to
                // any app that can view it.
                Uri uri = Uri.parse("http://anti-fake.example/deviceHtml/findFalse.html?userId="
                        + AppApplication.getInstance().getUserModel().getUserID() + "&phone="
                        + AppApplication.getInstance().getUserModel().getPhone() + "&findPath=1");
                Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentWeb);
                break;
            case R.id.lyt_edit:
            case R.id.iv_edit:
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                // Started for a result so that onActivityResult can redraw the header after the
                // edit.
                startActivityForResult(intent,FEEDBACK_REQUESTCODE);
                getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            case R.id.lyt_skin_test:
                openActivity(FaceTestHistoryActivity.class, null);
                break;
            case R.id.lyt_ai_photo:
                openActivity(FaceAIHistoryActivity.class, null);
                break;
            case R.id.lyt_skin_change:
                openActivity(SkinChangeActivity.class, null);
                break;
            case R.id.lyt_like_article:
                openActivity(LikeArticleActivity.class, null);
                break;
            case R.id.lyt_share://分享
                // The configuration arrives asynchronously and is set only when the request
                // succeeds, so until then, or after a failure, a reminder toast is shown instead
                // of the dialog.
                if (mShareConfigModel != null) {
                    new ShareDialog(getContext(), mShareConfigModel).show();
                } else {
                    ToastUtil.show(getString(R.string.share_remind));
                }
                break;
            case R.id.lyt_feedback:
                openActivity(FeedbackActivity.class, null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1; e.g. the editor closing with RESULT_OK (-1) does not refresh
        // the header.
        if (requestCode == FEEDBACK_REQUESTCODE && resultCode == FEEDBACK_REQUESTCODE) {
            initView();
        }
    }

    @Override
    public void setShareConfig(ShareConfigModel shareConfigModel) {
        // Called by MyPresenter only on a successful response; the value stays until the fragment
        // is recreated.
        mShareConfigModel = shareConfigModel;
    }
}
