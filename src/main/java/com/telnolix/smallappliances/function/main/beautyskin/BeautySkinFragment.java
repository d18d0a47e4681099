/*
 * Runs the beauty-skin home tab. It builds a horizontal device list and a banner, then asks the
 * presenter for banners and for the current user's devices, which come back through setBanner and
 * setDevice. Clicks open the device screen, shop and social apps (or a toast or web fallback), the
 * brand website, or a face-capture screen. When a screen started with ADD_DEVICE or OPERA_DEVICE
 * returns, the device list is fetched again. mBeautySkinPresenter is assigned only inside
 * getPresenter, so that must have run before initData or onActivityResult use it.
 */
package com.telnolix.smallappliances.function.main.beautyskin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.baidu.face.FaceDetectExpActivity;
import com.telnolix.smallappliances.baidu.face.FaceLivenessExpActivity;
import com.telnolix.smallappliances.entity.BannerModel;
import com.telnolix.smallappliances.entity.BeautySkinDeviceModel;
import com.telnolix.smallappliances.function.camera.OldCameraActivity;
import com.telnolix.smallappliances.function.user.DeviceActivity;
import com.project.core.BasicsFragment;
import com.project.core.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BeautySkinFragment extends BasicsFragment<BeautySkinPresenter> implements BeautySkinContract.View {
    /**
     * Link constants opened with ACTION_VIEW; the app-scheme links are only tried after checking
     * that the matching package is installed.
     */
    private static final String DJM_WEBSITE_URL = "http://www.brand.example/";
    private static final String TIAN_MAO_URL = "tmall://page.tm/shop?shopId=100000000";
    private static final String WEI_BO_URL = "sinaweibo://userinfo?uid=1000000000";
    /**
     * Package name checked before the Xiaohongshu app link is opened.
     */
    private static final String XIAO_HONG_SHU_PACKEGE_NAME = "com.xingin.xhs";
    private static final String XIAO_HONG_SHU_URI_SCHEME = "xhsdiscover://user/000000000000000000000000?open_url=https://www.xiaohongshu.com/user/profile/000000000000000000000000";
    /**
     * Web page opened when the Xiaohongshu app is not installed.
     */
    private static final String XIAO_HONG_SHU_URL = "https://www.xiaohongshu.com/user/profile/000000000000000000000000";
    private View view;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.iv_add_device)
    ImageView ivAddDevice;
    @BindView(R.id.lyt_test)
    LinearLayout lytTest;
    /**
     * Request code for the add-device flow; on return, onActivityResult reloads the devices.
     */
    public static final int ADD_DEVICE = 1;
    /**
     * Second request code that also triggers a device reload on return.
     */
    public static final int OPERA_DEVICE = 2;
    /**
     * Created lazily by getPresenter and read directly by initData and onActivityResult.
     */
    private BeautySkinPresenter mBeautySkinPresenter;
    private BeautySkinAdapter mBeautySkinAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_beauty_skin, null);
        // The base view setup runs before initView and initData touch the bound views and the
        // presenter.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        return view;
    }

    @Override
    public BeautySkinPresenter getPresenter() {
        // Creates one presenter and returns the same instance on later calls.
        if(mBeautySkinPresenter == null){
            mBeautySkinPresenter = new BeautySkinPresenter(this);
        }
        return mBeautySkinPresenter;
    }

    private void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 设置横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDevice.setLayoutManager(linearLayoutManager);
        // Passes this fragment so the adapter can start screens whose results come back here.
        mBeautySkinAdapter = new BeautySkinAdapter(getContext(),this);
        rvDevice.setAdapter(mBeautySkinAdapter);
    }

    private void initData(){
        // The banner and device requests start together, and each result arrives on its own
        // through the view callbacks.
        mBeautySkinPresenter.getBannerList();
        // Devices are fetched for the logged-in user's id held by the application object.
        mBeautySkinPresenter.getDeviceAndType(AppApplication.getInstance().getUserModel().getUserID());
    }

    /**
     * Empty, so the presenter's progress calls show nothing on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void setBanner(List<BannerModel> bannerModelList) {
        // A new adapter is built each time banners arrive, replacing any earlier one.
        ImageAdapter mAdapter = new ImageAdapter(bannerModelList);
        // Sets rounded corners of 5dp, indicator dots of dp_5 spaced dp_10 apart, a dp_10 bottom
        // margin, and white for the selected dot.
        bannerTop.setAdapter(mAdapter)
                .setIndicator(new CircleIndicator(getContext()))
                .setBannerRound(BannerUtils.dp2px(5))
                .setIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5))
                .setIndicatorSpace(getResources().getDimensionPixelSize(R.dimen.dp_10))
                .setIndicatorMargins(new IndicatorConfig.Margins(0,0,0,getResources().getDimensionPixelSize(R.dimen.dp_10)))
                .setIndicatorSelectedColor(getResources().getColor(R.color.white))
                .setIndicatorNormalColor(getResources().getColor(R.color.banner_point_normal));
    }

    @Override
    public void setDevice(List<BeautySkinDeviceModel> deviceModelList) {
        // The adapter keeps this list and redraws every row.
        mBeautySkinAdapter.setData(deviceModelList);
    }

    @OnClick({R.id.iv_add_device,R.id.tian_mao_iv,R.id.xiao_hong_shu_iv,R.id.wei_bo_iv,R.id.lyt_DJM_website,R.id.lyt_test})
    public void onViewClicked(View view) {

        // Each clickable id leads to exactly one action.
        switch (view.getId()) {
            case R.id.iv_add_device:
                //点击跳转添加设备
                Intent  intent = new Intent(getContext(), DeviceActivity.class);
                // Started for a result, so the device list is reloaded when DeviceActivity
                // returns.
                startActivityForResult(intent,ADD_DEVICE);
                getActivity().overridePendingTransition(R.anim.fade_out,R.anim.fade_in);
                break;
            case R.id.wei_bo_iv:
                // The Weibo link opens only if its app is installed; otherwise only a toast is
                // shown.
                if(isPkgInstalled(getActivity(),"com.sina.weibo")){
                    gotoShop(getActivity(),WEI_BO_URL);
                }else{
                    ToastUtil.show(getActivity(), "您还没有安装微博客户端！");
                }
                break;
            case R.id.xiao_hong_shu_iv:
                // If Xiaohongshu is missing, a toast is shown and the profile is opened as a web
                // page instead.
                if(isPkgInstalled(getActivity(),XIAO_HONG_SHU_PACKEGE_NAME)){
                    gotoShop(getActivity(),XIAO_HONG_SHU_URI_SCHEME);
                }else{
                    ToastUtil.show(getActivity(), "您还没有安装小红书客户端！");
                    Uri uri = Uri.parse(XIAO_HONG_SHU_URL);
                    Intent xiaoIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(xiaoIntent);
                }
                break;
            case R.id.tian_mao_iv:
                // The Tmall link opens only if its app is installed; otherwise only a toast is
                // shown.
                if(isPkgInstalled(getActivity(),"com.tmall.wireless")){
                    gotoShop(getActivity(),TIAN_MAO_URL);
                }else{
                    ToastUtil.show(getActivity(), "您还没有安装天猫客户端！");
                }
                 break;
            case R.id.lyt_DJM_website:
                Uri uriDJM = Uri.parse(DJM_WEBSITE_URL);
                Intent intentDJM = new Intent(Intent.ACTION_VIEW, uriDJM);
                startActivity(intentDJM);
                 break;
            case R.id.lyt_test:
                startCollect();
                break;
        }
    }

    /**
     * Banner adapter in which each page is a single full-size image loaded from the model's URL.
     */
    public class ImageAdapter extends BannerAdapter<BannerModel, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<BannerModel> mDatas) {
            //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
            super(mDatas);
        }

        //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, BannerModel data, int position, int size) {
            Glide.with(holder.imageView.getContext()).load(data.getImgUrl()).into(holder.imageView);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }

    }

    /**
     * Returns false for a package that is not installed, because getPackageInfo then throws
     * NameNotFoundException, which is caught and printed.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 按url打开外部应用或网页
     */
    public static void gotoShop(Activity acitivty, String url){
        // Any failure, such as no app being able to handle the URI, is caught and printed, so the
        // tap just does nothing.
        try {
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            acitivty.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (lacksPermissions(permissions)) {
            //动态申请权限
            requestPermissions(permissions, 0);
        } else {
            //直接跳转到相机界面
            startActivity(new Intent(getActivity(), OldCameraActivity.class));
        }
    }


    /**
     * 判断是否缺少权限
     */
    public  boolean lacksPermissions(String... permissions) {
        // Returns true at the first missing permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private  boolean lacksPermission(String permission) {
        // Only an explicit PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_DENIED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 with every result granted opens the camera screen; anything else
        // shows the toast.
        if (requestCode == 0 && hasAllPermissionsGranted(grantResults)) {
            //跳转到相机界面
            startActivity(new Intent(getActivity(), OldCameraActivity.class));
        } else {
            ToastUtil.show("请先同意拍照权限");
        }
    }

    /**
     * An empty results array returns true, because no entry is denied.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends only on the request code, so it runs even when the started screen was
        // cancelled.
        if(ADD_DEVICE == requestCode || OPERA_DEVICE == requestCode){
            mBeautySkinPresenter.getDeviceAndType(AppApplication.getInstance().getUserModel().getUserID());
        }
    }

    public void startCollect(){
        // The application-wide flag picks between the liveness-check capture screen and the plain
        // detection screen.
        if(AppApplication.isActionLive){
            Intent intent = new Intent(getActivity(), FaceLivenessExpActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(), FaceDetectExpActivity.class);
            startActivity(intent);
        }

    }
}
