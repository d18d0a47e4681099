/*
 * Second registration step: receives the nickname from the first step, lets the user pick boy or
 * girl, and forwards both to RegisterThreeActivity. The sex field starts as GIRL and is
 * overwritten by each tap on an option, while selectSex restyles the two option panels to match.
 * Views and clicks are wired by RegisterSecondActivity_ViewBinding, which routes each listed click
 * to onViewClicked.
 */
package com.telnolix.smallappliances.function.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.project.core.base.CommonActivity;

public class RegisterSecondActivity extends CommonActivity {

    @BindView(R.id.register_back)
    ImageView registerBack;
    @BindView(R.id.register_boy_name_zh)
    TextView registerBoyNameZh;
    @BindView(R.id.register_boy_name_en)
    TextView registerBoyNameEn;
    @BindView(R.id.register_boy_img)
    RelativeLayout registerBoyImg;
    @BindView(R.id.register_boy_ll)
    RelativeLayout registerBoyLl;
    @BindView(R.id.register_girl_name_zh)
    TextView registerGirlNameZh;
    @BindView(R.id.register_girl_name_en)
    TextView registerGirlNameEn;
    @BindView(R.id.register_girl_img)
    RelativeLayout registerGirlImg;
    @BindView(R.id.register_gir_ll)
    RelativeLayout registerGirLl;
    @BindView(R.id.register_next)
    Button registerNext;
    /**
     * Held only so it can be forwarded unchanged; this screen does not check it.
     */
    private String registername;
    /**
     * Holds RegisterConstance.GIRL or BOY, and this value is what gets sent on Next.
     */
    private int sex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_sex;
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
        // getExtras() is dereferenced directly, so this screen expects to be started with the
        // bundle built in RegisterFirstActivity.
        registername = getIntent().getExtras().getString(RegisterConstance.REGISTERNAME);
        // Default before any tap, so pressing Next straight away sends GIRL (0).
        sex = RegisterConstance.GIRL;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    @OnClick({R.id.register_back, R.id.register_boy_ll, R.id.register_gir_ll, R.id.register_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finishActivity();
                break;
            case R.id.register_boy_ll:
                // The field is set before restyling, so the value forwarded on Next matches the
                // last panel tapped.
                sex = RegisterConstance.BOY;
                selectSex(sex);
                break;
            case R.id.register_gir_ll:
                sex = RegisterConstance.GIRL;
                selectSex(sex);
                break;
            case R.id.register_next:
                // Both values travel under the RegisterConstance keys that RegisterThreeActivity
                // reads back.
                Bundle bundle = new Bundle();
                bundle.putString(RegisterConstance.REGISTERNAME, registername);
                bundle.putInt(RegisterConstance.SEX, sex);
                openActivity(RegisterThreeActivity.class, bundle);
                break;

        }
    }

    /**
     * The two branches mirror each other: the same four drawables and four colors are swapped
     * between the boy and girl views. Any value other than BOY, not only GIRL, takes the else
     * branch.
     */
    private void selectSex(int sex) {
        if (sex == RegisterConstance.BOY) {
            registerBoyLl.setBackgroundResource(R.drawable.register_sexunselect_bg);
            registerGirLl.setBackgroundResource(R.drawable.register_sexselect_bg);
            registerBoyImg.setBackgroundResource(R.drawable.register_seximg);
            registerGirlImg.setBackgroundResource(R.drawable.register_sexunimg);
            registerBoyNameZh.setTextColor(getResources().getColor(R.color.login_text));
            registerGirlNameZh.setTextColor(getResources().getColor(R.color.register_text));
            registerBoyNameEn.setTextColor(getResources().getColor(R.color.register_text3));
            registerGirlNameEn.setTextColor(getResources().getColor(R.color.register_text2));
        } else {
            registerGirLl.setBackgroundResource(R.drawable.register_sexunselect_bg);
            registerBoyLl.setBackgroundResource(R.drawable.register_sexselect_bg);
            registerGirlImg.setBackgroundResource(R.drawable.register_seximg);
            registerBoyImg.setBackgroundResource(R.drawable.register_sexunimg);
            registerGirlNameZh.setTextColor(getResources().getColor(R.color.login_text));
            registerBoyNameZh.setTextColor(getResources().getColor(R.color.register_text));
            registerGirlNameEn.setTextColor(getResources().getColor(R.color.register_text3));
            registerBoyNameEn.setTextColor(getResources().getColor(R.color.register_text2));
        }
    }
}
