/*
 * Shows one purchasable item, with its image, name, description and price, and opens the item's
 * buy link when its buy button is tapped. The three-argument constructor stores the item, its
 * position and a single-item flag as fragment arguments. onCreateView reads them back, binds the
 * data and pads the first item. The public padding setters let a container adjust the item's row
 * afterwards, but they need the view to exist first.
 */
package com.telnolix.smallappliances.function.devices.scan.zxing.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.view.RoundImageView;
import com.project.core.BasicsFragment;
import com.project.core.BasicsPresenter;
import com.project.core.util.ToastUtil;

public class ScanItemFragment extends BasicsFragment {
    /**
     * Stays null when the fragment has no arguments, yet initData and the buy click both
     * dereference it.
     */
    EssenceModel.EssenceInfo mScanItem;
    private boolean mIsOne = false;
    private int mPosition;
    private boolean isLast;
    private View view;
    @BindView(R.id.iv_img)
    RoundImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cl_scan_item)
    LinearLayout clScanItem;
    public ScanItemFragment() {
        super();
    }


    public ScanItemFragment(EssenceModel.EssenceInfo item, int position, boolean isOne) {
        // Kept as arguments, which the system also hands to a fragment it makes again through the
        // no-argument constructor.
        Bundle args = new Bundle();
        args.putSerializable("scan_item", item);
        args.putInt("position", position);
        args.putBoolean("is_one", isOne);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here rather than in the constructor, so a fragment rebuilt through
        // the no-argument constructor still gets the same item.
        if (getArguments() != null) {
            mScanItem = (EssenceModel.EssenceInfo) getArguments().getSerializable("scan_item");
            mPosition = getArguments().getInt("position");
            mIsOne = getArguments().getBoolean("is_one");
        }
        // Inflated without a parent, so the layout root's layout_ attributes are not applied
        // against container.
        view = inflater.inflate(R.layout.item_scan_buy, null);
        // Runs before initData and the padding setters, which read the @BindView fields.
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Only the first item is padded here: alone (isOne) it gets dp_30 on both sides, otherwise
        // dp_20 on the left and dp_15 on the right. Later items keep the layout's padding unless a
        // caller uses one of the setters below.
        if (mPosition == 0) {
            if (mIsOne) {
                setPaddingLR();
            } else {
                setPaddingLeft20();
            }
        }
        return view;
    }


    /**
     * Every padding setter uses clScanItem and getContext(), so it works only after onCreateView
     * and while the fragment is attached; top and bottom are always set to 0.
     */
    public void setPaddingLR() {
        clScanItem.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_30),
                0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_30), 0);
    }

    public void setPaddingLeft20() {
        clScanItem.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_20),
                0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
    }

    public void setPaddingLeft() {
        clScanItem.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_20),
                0, 0, 0);
    }

    public void setPaddingLeft15() {
        clScanItem.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15),
                0,
                0, 0);
    }


    public void setPaddingRight() {
        clScanItem.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15),
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    public void setPadding0() {
        clScanItem.setPadding(0, 0, 0, 0);
    }


    @OnClick(R.id.btn_buy)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_buy) {
            if (TextUtils.isEmpty(mScanItem.getBuyUrl())) {
                return;
            }
            if (!mScanItem.getBuyUrl().startsWith("http")) {
                ToastUtil.show(getString(R.string.error_address));
                return;
            }
            Uri uri = Uri.parse(mScanItem.getBuyUrl());
            // ACTION_VIEW lets the system choose an installed app that can view the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void initData() {
        Glide.with(this).asBitmap().load(mScanItem.getShowImg()).into(ivImg);
        tvName.setText(mScanItem.getName());
        tvDescribe.setText(mScanItem.getDescribe());
        // The price is appended straight after the string resource, with no separator added.
        tvPrice.setText(getResources().getString(R.string.sacn_item_price) + mScanItem.getPrice());
    }

    @Override
    public BasicsPresenter getPresenter() {
        // No presenter is used by this fragment.
        return null;
    }
}
