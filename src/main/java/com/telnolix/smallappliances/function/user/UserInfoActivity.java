/*
 * Edits the signed-in user's profile: avatar, nickname, sex and birthday are prefilled from the
 * user model held by AppApplication, changed through buttons and dialogs, and sent by
 * UserInfoPresenter when save is tapped. mSex, imgPath and the birthday text hold the pending
 * values, and a picked photo arrives through onActivityResult as a file path. isSave blocks repeat
 * saves until the presenter calls setSave(false) after a failure. On success, closeProgress(true)
 * returns RESULT_CODE and closes the screen.
 */
package com.telnolix.smallappliances.function.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.utils.CameraImageUtil;
import com.telnolix.smallappliances.utils.FilterUtil;
import com.telnolix.smallappliances.view.FeedbackDialog;
import com.telnolix.smallappliances.view.SelDataDialog;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;

public class UserInfoActivity extends CommonActivity implements UserInfoContract.View{

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_boy)
    Button btnBoy;
    @BindView(R.id.btn_girl)
    Button btnGirl;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.iv_take_phone)
    ImageView ivTakePhone;
    @BindView(R.id.lyt_birthday)
    LinearLayout lytBirthday;

    /**
     * 1 means the boy button is selected, and any other value selects girl. It is sent to the
     * server as text, so 1 becomes "1".
     */
    private int mSex = 0;
    private UserInfoPresenter userInfoPresenter;
    private FeedbackDialog selPhoneDialog;
    private Uri imageUri;
    /**
     * Local path of a newly picked avatar. It stays null until a photo is picked, and while it is
     * null the presenter sends no image part.
     */
    private String imgPath;
    public static final int RESULT_CODE = 1;
    private SelDataDialog selDataDialog;
    /**
     * Set on the first save tap and cleared only through setSave(false), so extra taps while a
     * request runs are ignored.
     */
    private boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    private void initView() {
        // The pattern given to FilterUtil covers Latin letters, digits, underscore, hyphen, the
        // U+4E00 to U+9FA5 CJK range and punctuation. The length filter caps the nickname at 20
        // characters.
        etName.setFilters(new InputFilter[] {FilterUtil.getInputFilter("[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"),new InputFilter.LengthFilter(20)});
    }

    private void initData() {
        UserModel user = AppApplication.getInstance().getUserModel();
        if(user != null){
            // This local shadows the imgPath field, so the stored avatar URL is only displayed and
            // is never sent back as a new image.
            String imgPath = user.getHeaderImgURL();
            if(!TextUtils.isEmpty(imgPath)){
                Glide.with(this).load(imgPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            }
            etName.setText(user.getNickname());
            selSex(user.getSex());
            tvBirthday.setText(user.getBirthdayTime());
        }
    }

    /**
     * Records the choice in mSex and swaps the selected and unselected backgrounds and text
     * colours of the two buttons. For example, selSex(2) highlights girl, because only 1 means
     * boy.
     */
    private void selSex(int sex) {
        mSex = sex;
        if(sex == 1){
            btnBoy.setBackgroundResource(R.drawable.info_sexsel_bg);
            btnBoy.setTextColor(getResources().getColor(R.color.ed_btn_text));
            btnGirl.setBackgroundResource(R.drawable.info_sexunsel_bg);
            btnGirl.setTextColor(getResources().getColor(R.color.ed_btn_text_hint));
        }else{
            btnBoy.setBackgroundResource(R.drawable.info_sexunsel_bg);
            btnBoy.setTextColor(getResources().getColor(R.color.ed_btn_text_hint));
            btnGirl.setBackgroundResource(R.drawable.info_sexsel_bg);
            btnGirl.setTextColor(getResources().getColor(R.color.ed_btn_text));
        }
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter(this);
        }
        return userInfoPresenter;
    }

    @Override
    public Context getContext() {
        // The presenter uses this application context for its toasts and string lookups.
        return AppApplication.getInstance().getApplicationContext();
    }

    @OnClick({R.id.iv_back, R.id.iv_take_phone, R.id.btn_boy, R.id.btn_girl, R.id.btn_save,R.id.lyt_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_take_phone:
                selPhoneDialog = new FeedbackDialog(this);
                selPhoneDialog.show();
                break;
            case R.id.btn_boy:
                selSex(1);
                break;
            case R.id.btn_girl:
                selSex(0);
                break;
            case R.id.btn_save:
                // Guards against duplicate requests. It needs userInfoPresenter to have been
                // created through getPresenter, and it expects a current user model to exist.
                if(!isSave){
                    isSave = true;
                    UserModel user = AppApplication.getInstance().getUserModel();
                    userInfoPresenter.updateUserInfo(imgPath,user.getUserID()+"",etName.getText().toString(),mSex+"",tvBirthday.getText().toString());
                }
                break;
            case R.id.lyt_birthday:
                if(selDataDialog == null){
                    selDataDialog = new SelDataDialog(this);
                    selDataDialog.setDataSelListener(new SelDataDialog.DataSelListener() {
                        @Override
                        public void sureClick(String data) {
                            tvBirthday.setText(data);
                        }
                    });
                }
                // The dialog is built once and reused. Each opening is seeded with the birthday
                // currently shown, and a confirmed choice is written back to tvBirthday.
                selDataDialog.setTime(tvBirthday.getText().toString());
                selDataDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back closes through finishActivity and is consumed. Any other key returns false without
        // calling super, so it is reported as not handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishActivity();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 图片来自选图对话框
            case FeedbackDialog.TAKE_PHOTO:
                if(resultCode == RESULT_OK){
                    // Camera capture: the URI and path come from the dialog created by the
                    // iv_take_phone click, so that dialog must still be set here.
                    imageUri = selPhoneDialog.getPhotoUri();
                    imgPath = selPhoneDialog.getFilePath();
                }
                break;
            // 图片来自返回的 Uri
            case FeedbackDialog.SEL_PHOTO:
                if(resultCode == RESULT_OK){
                    imageUri = data.getData();
                    // Gallery pick: the returned content URI is resolved to a file path, so the
                    // presenter can compress and upload it.
                    imgPath = CameraImageUtil.getRealPathFromUri(this,imageUri);
                }
                break;
        }
        // Runs after any request code and redraws the avatar, circle-cropped, from the latest
        // picked path.
        if(imgPath!=null){
            Glide.with(this).load(imgPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        }
    }

    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress(boolean isSuccess) {
        hideProgress();
        if(isSuccess){
            // Only success reports RESULT_CODE (1) to the caller and closes the screen. A failure
            // just hides progress and leaves the form open for another try.
            setResult(RESULT_CODE);
            finishActivity();
        }
    }

    @Override
    public void setSave(boolean save) {
        this.isSave = save;
    }
}
