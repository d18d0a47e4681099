/*
 * Shows a bottom dialog of share targets. When a target is tapped, it sends a web link card
 * (title, description, thumbnail image and link) through the Umeng social ShareAction and reports
 * the outcome as a toast. Either content constructor inflates dialog_share, binds the click
 * handler with ButterKnife and fills the four content strings; the other two constructors only
 * build the base dialog. onViewClicked maps the tapped row to a SHARE_MEDIA platform, calls share
 * and then always dismisses. Setters can change the content or the result listener before a tap,
 * because share reads the fields only at click time.
 */
package com.telnolix.smallappliances.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.entity.ShareConfigModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @ClassName: ShareDialog
 * @Description: 自定义分享弹框
 */
public class ShareDialog extends Dialog {
    //标题
    private String mTitle;
    //分享描述
    private String mDescription;
    //分享图片
    private String mImageUrl;
    //分享链接
    private String mShareUrl;
    private ShareConfigModel mShareConfigModel;

    /**
     * Set only by the two content constructors. share also casts it to Activity to start the
     * ShareAction, so those dialogs need an Activity context.
     */
    private Context mContext;
    /**
     * Default callback given to each ShareAction. Success, error and cancel each show a long toast
     * with a string looked up through mContext, while start only logs. setUmShareListener can
     * replace it.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("share onStart: ","---------->");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), mContext.getString(R.string.share_success), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("share onError: ",throwable.getMessage());
            Toast.makeText(getContext(), mContext.getString(R.string.share_fail), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), mContext.getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
        }
    };

    public ShareDialog(Context context, ShareConfigModel shareConfigModel) {
        super(context, R.style.BottomFullDialog);
        // ButterKnife binds to this inflated view, which connects onViewClicked to the row ids;
        // the content fields are filled after binding and are only read when a row is tapped.
        View view = View.inflate(context, R.layout.dialog_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mShareConfigModel = shareConfigModel;
        mContext = context;
        mTitle = shareConfigModel.getTitle();
        mDescription = shareConfigModel.getDescribe();
        mImageUrl = shareConfigModel.getShareImg();
        mShareUrl = shareConfigModel.getShareLink();
        initView();
    }

    /**
     * mShareConfigModel is not set here; share() uses the fields set from these strings.
     */
    public ShareDialog(Context context, String title, String description, String imageUrl, String shareUrl) {
        super(context, R.style.BottomFullDialog);
        View view = View.inflate(context, R.layout.dialog_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mContext = context;
        mTitle = title;
        mDescription = description;
        mImageUrl = imageUrl;
        mShareUrl = shareUrl;
        initView();
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

    }

    /**
     * lyt_sina and tv_cancel fall to the default branch, so they share nothing and only dismiss;
     * for the four platform rows, dismiss runs after the share has been started.
     */
    @OnClick({R.id.lyt_wechat, R.id.lyt_wxcircle, R.id.lyt_qq, R.id.lyt_qzone, R.id.lyt_sina, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lyt_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.lyt_wxcircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.lyt_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.lyt_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
        dismiss();
    }

    private void share (SHARE_MEDIA media) {
        // Sharing runs only when the dialog was built with content (either content constructor).
        // The other constructors leave mContext null, so a click only dismisses the dialog.
        if (mContext != null) {
            // Each tap builds a fresh UMWeb from the current field values, so setter changes made
            // before the tap are what get shared.
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mTitle);//标题
            web.setThumb(new UMImage(mContext, mImageUrl));  //缩略图
            web.setDescription(mDescription);//描述
            new ShareAction((Activity) mContext)
                    .setPlatform(media)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public UMShareListener getUmShareListener() {
        return umShareListener;
    }

    /**
     * @Description: 设置分享监听器
     **/
    public void setUmShareListener(UMShareListener umShareListener) {
        // Takes effect from the next tap on, because share reads this field when it builds the
        // ShareAction.
        this.umShareListener = umShareListener;
    }
}
