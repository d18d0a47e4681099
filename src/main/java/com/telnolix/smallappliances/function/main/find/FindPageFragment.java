/*
 * Shows one find item: a zero-padded index, a name, a description, an image loaded with Glide, and
 * a buy button that opens the item's URL with ACTION_VIEW. The item, its 1-based position and the
 * last flag come from the arguments bundle in onCreate, so they are set before onCreateView fills
 * the views. FindFragment calls the padding setters as pages are selected. getContext is
 * overridden to return the application context, which the padding setters use to read a dimension.
 */
package com.telnolix.smallappliances.function.main.find;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.FindPageModel;
import com.project.core.BasicsFragment;
import com.project.core.BasicsPresenter;
import com.project.core.util.ToastUtil;

public class FindPageFragment extends BasicsFragment {
    public FindPageFragment(){

    }
    /**
     * If arguments are also set, onCreate overwrites these values.
     */
    public FindPageFragment(FindPageModel.FindInfo findInfo, int position, boolean isLast){
        this.findInfo = findInfo;
        this.position = position;
        this.isLast = isLast;
    }
    /**
     * Bundle keys shared with FindFragment, which writes them when it builds each page.
     */
    public static String FINDINFO_DATA = "findInfo_data";
    public static String POSITION = "position";
    public static String IS_LAST = "islast";
    private View view;
    private TextView tvNum;
    private ImageView imgDevice;
    private TextView tvDeviceName;
    private TextView tvDeviceExplain;
    private Button btnBuy;
    private FindPageModel.FindInfo findInfo;
    private int  position;
    private boolean isLast;
    private ConstraintLayout clFindPage;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate: ", "FindPageFragment");
        // 检查传参
        if (getArguments() != null) {
            findInfo = (FindPageModel.FindInfo) getArguments().getSerializable(FINDINFO_DATA);
            position = getArguments().getInt(POSITION);
            isLast = getArguments().getBoolean(IS_LAST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find_page, null);
        super.onViewCreated(view, savedInstanceState);
        tvNum = view.findViewById(R.id.tv_num);
        imgDevice = view.findViewById(R.id.img_device);
        tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvDeviceExplain = view.findViewById(R.id.tv_device_explain);
        btnBuy = view.findViewById(R.id.btn_buy);
        clFindPage = view.findViewById(R.id.cl_find_page);
        initData();
        return view;
    }

    @OnClick({R.id.btn_buy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // A null or empty URL does nothing, and a URL not starting with "http" shows an
                // error toast; "https" URLs also pass this check.
                if (!TextUtils.isEmpty(findInfo.getBuyUrl())) {
                    if (findInfo.getBuyUrl().startsWith("http")){
                        Uri uri = Uri.parse(findInfo.getBuyUrl());
                        Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }else {
                        ToastUtil.show(getString(R.string.error_address));
                    }

                }
                break;
            default:
                break;
        }
    }

    private void initData() {

        //格式化序号
        if (position<10 ){
            tvNum.setText("0"+position);
        }else {
            tvNum.setText(""+position);
        }

        //设备名称、说明和照片
        if (findInfo !=null){
            tvDeviceName.setText(findInfo.getName());
            tvDeviceExplain.setText(findInfo.getDescribe());
            // noTransformation loads the image without cropping or scaling, and find_default is
            // shown while it loads.
            RequestOptions options = RequestOptions.noTransformation()
                    .placeholder(R.mipmap.find_default);
            Glide.with(this)
                    .asBitmap()
                    .load(findInfo.getShowImg())
                    .apply(options)
                    .into(imgDevice);

        }
    }

    @Override
    public BasicsPresenter getPresenter() {
        // This page has no presenter; all of its data comes from the arguments.
        return null;
    }


    /**
     * Applies dp_20 on both sides; setPaddingLeft and setPaddingRight apply it on one side and
     * zero on the other.
     */
    public void setPaddingLR() {
        clFindPage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_20),0,getContext().getResources().getDimensionPixelSize(R.dimen.dp_20),0);
    }

    public void  setPaddingLeft(){
        clFindPage.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_20),0,0,0);

    }

    public void setPaddingRight() {
        clFindPage.setPadding(0,0,getContext().getResources().getDimensionPixelSize(R.dimen.dp_20),0);
    }


    @Override
    public Context getContext() {
        return AppApplication.getInstance().getApplicationContext();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("android:support:fragments", null);
        super.onSaveInstanceState(outState);
    }
}
