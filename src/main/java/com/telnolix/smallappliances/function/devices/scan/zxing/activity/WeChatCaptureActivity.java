/*
 * Scans a consumable's QR code and, beside the camera preview, shows a paged list of entries for
 * the device type passed in the device_type extra. On creation the presenter is built first, then
 * the views, then the list request whose reply fills mFragments and the ViewPager. A decoded code
 * goes to the presenter's checkAndConsume. On success the activity returns RESULT_OK with the code
 * under RESULT_DECODED_CONTENT_KEY and finishes; otherwise it shows a dialog for code 40002 and
 * scans again.
 */
package com.telnolix.smallappliances.function.devices.scan.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.function.devices.bean.CheckConsumeResponse;
import com.telnolix.smallappliances.function.devices.scan.zxing.client.android.AutoScannerView;
import com.telnolix.smallappliances.function.devices.scan.zxing.client.android.BaseCaptureActivity;
import com.telnolix.smallappliances.function.devices.scan.zxing.fragment.ScanItemFragment;
import com.telnolix.smallappliances.function.devices.view.UnConnectedTipsDialog;
import com.telnolix.smallappliances.function.main.find.FindPageFragment;
import com.telnolix.smallappliances.utils.DisplayUtils;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class WeChatCaptureActivity extends BaseCaptureActivity implements WeChatCaptureContract.View, ViewPager.OnPageChangeListener {

    private static final String TAG = WeChatCaptureActivity.class.getSimpleName();
    public static final String RESULT_DECODED_CONTENT_KEY = "codedContent";
    /**
     * Built once in getPresenter, before initView and initData use it.
     */
    private WeChatCapturePresenter mWeChatCapturePresenter;
    private SurfaceView surfaceView;
    AutoScannerView autoScannerView;
    private ViewPager vpBuy;
    /**
     * Read from the device_type extra; it picks the tip text and is sent with both requests, and
     * initView needs it to be non-null.
     */
    private String type;
    private boolean isLoginJump;
    /**
     * Only page 0 of up to 100 entries is requested, in a single call.
     */
    private int pageNum=0;
    private int pageSize=100;
    private float itemWidth;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Last decoded text, kept so consumResult can return it to the caller.
     */
    String consumCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData calls the presenter and needs the type read in initView.
        getPresenter();
        initView();
        initData();
    }

    private void initView() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.djm_capture);

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        vpBuy = (ViewPager) findViewById(R.id.vp_buy);
        type = getIntent().getStringExtra("device_type");
        // The two named RF types get the RF scanning tip; any other type gets the other tip text.
        if (type.equalsIgnoreCase("HBR2-XB") || type.equalsIgnoreCase("HBR1-1")) {
            autoScannerView.setTipText(getResources().getString(R.string.rf_scan_QR_title));
        }else {
            autoScannerView.setTipText(getResources().getString(R.string.blackhead_scan_QR_title));

        }

        // Fraction of the pager width each page takes. For example, with a 1080 px screen and
        // dp_25 resolving to 75 px, (1080 − 75) / 1080 ≈ 0.93, leaving room for the next page to
        // show.
        itemWidth = (float) (DisplayUtils.getScreenWidth(this)- getResources().getDimensionPixelSize(R.dimen.dp_25)) / DisplayUtils.getScreenWidth(this);
    }
    public void onBack(View v) {
        finish();
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(false, false);
        // The server's answer to this check arrives later in consumResult.
        consumCode = rawResult.getText();

        mWeChatCapturePresenter.checkAndConsume(type,consumCode);

    }

    /**
     * Creates the presenter only if none exists yet.
     */
    private void getPresenter() {
        WeChatCapturePresenter p = mWeChatCapturePresenter;
        if (p == null) {
            p = new WeChatCapturePresenter(this);
            mWeChatCapturePresenter = p;
        }
        mWeChatCapturePresenter = p;
    }

    private void initData() {

        mWeChatCapturePresenter.forDeviceByPage(pageNum, pageSize,type);
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void setEssenceList(List<EssenceModel.EssenceInfo> list) {

        // Fragments are appended to mFragments and a fresh adapter is attached to the pager on
        // each call.
        setFindPageFragment(list);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vpBuy.setAdapter(adapter);
        vpBuy.setOnPageChangeListener(this);

    }

    @Override
    public void consumResult(boolean isSuccess,CheckConsumeResponse checkConsumeResponse) {
        if (isSuccess){
            Intent intent = getIntent();
            // The launching intent is reused as the result, so it still carries its original
            // extras, such as device_type, next to the code.
            intent.putExtra(RESULT_DECODED_CONTENT_KEY, consumCode);
            // 设置返回码和返回携带的数据
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The dialog appears only for code 40002. A null response from a network error, or any
            // other code, just rescans, since the presenter has already shown a toast for those.
            if(checkConsumeResponse!=null&&checkConsumeResponse.getCode()==40002) {
                UnConnectedTipsDialog.showDialog(this, "您已使用此二维码", "可免扫码使用14次，如原液已使用完，请到 首页》精华 进行购买");
            }
            reScan();
        }
    }

    /**
     * Each entry becomes a ScanItemFragment with its index; the flag is true only when the list
     * holds exactly one entry.
     */
    public void setFindPageFragment(List<EssenceModel.EssenceInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.size() == 1) {
                mFragments.add(new ScanItemFragment(list.get(i),i,true));
            }else {
                mFragments.add(new ScanItemFragment(list.get(i),i,false));

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mFragments.size()==1){
            ((FindPageFragment)mFragments.get(position-1)).setPaddingLR();
        }else {
            // On the last page, the previous page gets setPadding0 and the selected page
            // setPaddingRight; otherwise the selected page gets setPaddingLeft and the next page
            // setPaddingLeft15.
            for (int i = 0; i < mFragments.size(); i++) {
                if (position==mFragments.size()-1){
                    ((ScanItemFragment)mFragments.get(position-1)).setPadding0();
                    ((ScanItemFragment)mFragments.get(position)).setPaddingRight();
                }else {
                    ((ScanItemFragment)mFragments.get(position)).setPaddingLeft();
                    ((ScanItemFragment)mFragments.get(position+1)).setPaddingLeft15();

                }
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Every page reports the same itemWidth fraction.
         */
        @Override
        public float getPageWidth(int position) {
            return itemWidth ;
        }

    }


}
