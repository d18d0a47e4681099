/*
 * Builds a shareable card from a face test report and sends a snapshot of it to a social platform.
 * The report constructor inflates the layout, binds the views with ButterKnife, stores the report,
 * and only then calls initView. initView fills in the time, score, age, a six-axis polygon chart,
 * the nickname and the avatar. Tapping a platform button renders cl_share to a bitmap and passes
 * it to the Umeng ShareAction; the close button dismisses the dialog. The other constructors skip
 * binding and filling.
 */
package com.telnolix.smallappliances.view.checkdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.project.core.util.DateUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class TestInfoShareDialog extends Dialog {
    @BindView(R.id.cl_share)
    ConstraintLayout clShare;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_fraction)
    TextView tvFraction;
    @BindView(R.id.pv_polygon_view)
    PolygonView pvPolygonView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_bitmap)
    ImageView ivBitmap;

    private Context mContext;
    /**
     * The report must be non-null by the time initView runs, which dereferences it and its chart
     * result.
     */
    private FaceTestReportModel mFaceTestReportModel;

    public TestInfoShareDialog(Context context, FaceTestReportModel faceTestReportModel) {
        this(context, R.style.BottomFullDialog);
        setContentView(View.inflate(context, R.layout.dailog_test_report_share, null));
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        mContext = context;
        mFaceTestReportModel = faceTestReportModel;
        getWindow().setStatusBarColor(mContext.getResources().getColor(R.color.dialog_share_bg));
        initView();
    }

    public TestInfoShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TestInfoShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        tvTime.setText(DateUtils.timeStampToDate(mFaceTestReportModel.getCreateDate(), "yyyy-MM-dd HH:mm"));
        tvFraction.setText(mFaceTestReportModel.getTotalScore());
        tvAge.setText(mFaceTestReportModel.getSkinAge());
        // Each of the six scores is divided by 100, so 85 becomes 0.85. The order of values must
        // match the order of names below, since the two lists are paired by position.
        List<Float> pointValue = new ArrayList<>();
        pointValue.add(mFaceTestReportModel.getSkinChartResult().getPureScore() / 100f);
        pointValue.add(mFaceTestReportModel.getSkinChartResult().getExquisiteScore() / 100f);
        pointValue.add(mFaceTestReportModel.getSkinChartResult().getSmoothScore() / 100f);
        pointValue.add(mFaceTestReportModel.getSkinChartResult().getWrinkleScore() / 100f);
        pointValue.add(mFaceTestReportModel.getSkinChartResult().getBrightScore() / 100f);
        pointValue.add(mFaceTestReportModel.getSkinChartResult().getHealthyScore() / 100f);

        pvPolygonView.setPointValue(pointValue);
        List<String> pointName = new ArrayList<>();
        pointName.add(mContext.getResources().getString(R.string.top_pure));
        pointName.add(mContext.getResources().getString(R.string.top_quisite));
        pointName.add(mContext.getResources().getString(R.string.top_smooth));
        pointName.add(mContext.getResources().getString(R.string.top_wrinkle));
        pointName.add(mContext.getResources().getString(R.string.top_bright));
        pointName.add(mContext.getResources().getString(R.string.top_health));
        pvPolygonView.setPointName(pointName);
        // The name and avatar come from the current app user, not from the report.
        tvName.setText(AppApplication.getInstance().getUserModel().getNickname());

        RoundedCorners roundedCorners = new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.dp_5));
        // These options apply to this load only. CenterCrop runs before RoundedCorners, so the
        // corners are cut on the cropped square.
        Glide.with(mContext).load(AppApplication.getInstance().getUserModel().getHeaderImgURL())
                .apply(new RequestOptions()
                .override(mContext.getResources().getDimensionPixelSize(R.dimen.dp_50), mContext.getResources().getDimensionPixelSize(R.dimen.dp_50))
                .placeholder(R.mipmap.head_place)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners)))
                .into(ivHead);
    }

    /**
     * All five ids go to one handler; four of them map to a platform constant passed to share.
     */
    @OnClick({R.id.iv_close, R.id.lyt_wechat, R.id.lyt_wxcircle, R.id.lyt_qzone, R.id.lyt_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.lyt_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.lyt_wxcircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.lyt_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.lyt_qq:
                share(SHARE_MEDIA.QQ);
                break;
        }
    }

    private void share(SHARE_MEDIA type) {
        // The snapshot is taken at click time, so it shows whatever cl_share currently displays;
        // the image is also used as its own thumbnail.
        UMImage image = new UMImage(mContext, getCacheBitmapFromView(clShare));//分享内容
        image.setThumb(image);
        // The cast means the dialog must be built with an Activity context; any other context
        // throws ClassCastException here.
        new ShareAction((Activity) mContext)
                .setPlatform(type)
                .withMedia(image).share();
    }

    /**
     * Builds the view's drawing cache and returns a bitmap made from it, or null when no cache is
     * available.
     */
    private Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap = null;
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            // Caching is turned off only when a cache was obtained; on the null path it stays
            // enabled.
            view.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }

}
