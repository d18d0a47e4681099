/*
 * Reads the item from the intent and closes at once when it is absent. Otherwise it fills the
 * views from it, and the two clicks either close the screen or open the item's buy URL in
 * whichever app handles it.
 */
package com.telnolix.smallappliances.function.main.essence;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.project.core.base.CommonActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * One consumable or device ("essence_item"): its picture, name, price and description, and a
 * button to its shop page when it has one.
 */
public class EssenceDetailActivity extends CommonActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    private EssenceModel.EssenceInfo mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItem = (EssenceModel.EssenceInfo) getIntent().getSerializableExtra("essence_item");
        // Returns right after finish so nothing below reads a null item.
        if (mItem == null) {
            finish();
            return;
        }
        Glide.with(this).load(mItem.getShowImg()).into(ivImg);
        tvName.setText(mItem.getName());
        // The price label string with the price appended directly after it.
        tvPrice.setText(getString(R.string.sacn_item_price) + mItem.getPrice());
        tvDescribe.setText(mItem.getDescribe());
        // The buy button is shown only for a non-empty URL, and the click handler relies on that
        // when it parses the URL.
        tvBuy.setVisibility(TextUtils.isEmpty(mItem.getBuyUrl()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_essence_detail;
    }

    @OnClick({R.id.iv_back, R.id.tv_buy})
    public void onViewClicked(View view) {
        // Any click other than back comes from the buy button.
        if (view.getId() == R.id.iv_back) {
            finishActivity();
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.getBuyUrl())));
        }
    }
}
