/*
 * Plays a welcome video full screen and muted on a JzvdStd player, keeping the start button,
 * bottom bar, loading bar and thumbnail hidden. It can also show a one-time GIF or a
 * screen-covering image through Glide. Completion is reported through VideoPlayCompleteListener,
 * either when the video ends or when the summed frame delays of a GIF have elapsed. setUrl sets
 * the source and starts playback, onPrepared mutes it, and onAutoCompletion releases the player
 * before it leaves full screen. Every touch is consumed and debounced, and clicks do nothing.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.utils.DisplayUtils;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @Description: 视频播放初始页面视频播放器
 */
public class WelcomeVideoPlay extends JzvdStd implements View.OnClickListener {

    /**
     * Time in milliseconds of the last accepted ACTION_UP, compared against TIME_INTERVAL in
     * onTouch.
     */
    private long mLastClickTime;
    private final int TIME_INTERVAL = 1000;

    /**
     * 构造方法
     */
    public WelcomeVideoPlay(Context context) {
        super(context);
        init();
    }

    public WelcomeVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both Glide loaders: it skips the memory cache and keeps only the source data on
     * disk, so each load decodes a new drawable from that source.
     */
    private RequestOptions options;

    //初始化设置
    private void init() {
        //全屏
        screen = 1;
        hideStarBtn();
        //播放gif需要
        options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // The thumbnail is hidden from the start, matching setAllControlsVisiblity, which keeps
        // forcing it GONE.
        textureViewContainer.setVisibility(View.VISIBLE);
        thumbImageView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_secret_video_play;
    }


    /**
     * @Description: 隐藏开始播放按钮
     **/
    private void hideStarBtn() {
        startButton.setVisibility(GONE);
    }

    @Override
    public void updateStartImage() {
        // The start button is hidden again after each base call, so it stays invisible whatever
        // state the base method handles.
        super.updateStartImage();
        hideStarBtn();
    }

    /**
     * @Description: 视频的控件显示方式
     **/
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Only topCon and retryLayout are applied. The bottom bar, loading bar and thumbnail are
        // forced GONE, bottomCon, startBtn, loadingPro, thumbImg and bottomPro are ignored, and
        // the start button keeps what hideStarBtn set.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        thumbImageView.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    /**
     * @Description: 隐藏控制栏
     **/
    @Override
    public void dissmissControlView() {
        // 非普通(0)、错误(7)、播放完成(6)状态时
        if (state != 0 && state != 7 && state != 6) {
            // Posted to the view's message queue, so the hiding happens on the UI thread whichever
            // thread calls this.
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
            });
        }
    }

    /**
     * Empty body: any click delivered to this listener does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * @Description: 重写触摸屏幕方式
     **/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int i = v.getId();
        // Example: taps at 5000 ms and then 5800 ms are 800 ms apart, which is not over 1000, so
        // the second is ignored and the clock stays at 5000. A tap at 6100 ms is then accepted.
        long nowTime = System.currentTimeMillis();
        // Taps (up events) within 1000 ms of the last accepted one are ignored. mLastClickTime
        // starts at 0, so the first tap is always accepted. The time updates for any view id.
        if (event.getAction() == MotionEvent.ACTION_UP && nowTime - mLastClickTime > TIME_INTERVAL) {
            if (i == R.id.surface_container) {
                ToastUtil.show("进入webview？");
            }
            mLastClickTime = nowTime;
        }
        // Returns true for every event, so the touch is consumed, and super.onTouch is never
        // called, so the base touch handling does not run.
        return true;
    }

    @Override
    public void addTextureView() {
        // Any earlier texture view is removed first, so the container holds only the new one.
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        // Created with the application context. mediaInterface becomes its SurfaceTextureListener,
        // so the player receives the surface callbacks.
        textureView = new WelcomeTextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(mediaInterface);
        textureViewContainer.setBackgroundColor(getResources().getColor(R.color.white));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        textureViewContainer.addView(textureView, layoutParams);
    }

    /**
     * @Description: 重写自动播放完成，通知播放完成监听
     **/
    @Override
    public void onStateAutoComplete() {
        //播放完成
        state = 6;
        // Replaces the base completion handling: besides setting state 6, it only stops the
        // progress timer and notifies the listener.
        cancelProgressTimer();
        if(videoPlayCompleteListener!=null){
            videoPlayCompleteListener.videoComplete();
        }
    }

    private VideoPlayCompleteListener videoPlayCompleteListener;

    public VideoPlayCompleteListener getVideoPlayCompleteListener() {
        return videoPlayCompleteListener;
    }

    public void setVideoPlayCompleteListener(VideoPlayCompleteListener videoPlayCompleteListener) {
        this.videoPlayCompleteListener = videoPlayCompleteListener;
    }

    /**
     * @Description: gif图 播放一次
     **/
    public void loadOneTimeGif(Object objUrl, ImageView gifImageView) {
        Glide.with(this)
                .asGif()
                .apply(options)
                .load(objUrl)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        setImageSize(getContext(), gifImageView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        // Reflection walks GifDrawable.state, then GifState.frameLoader, then
                        // GifFrameLoader.gifDecoder to reach the decoder, whose getDelay(i) gives
                        // each frame's delay in milliseconds. If any of these names is missing
                        // from the linked Glide library, the caught exception skips the completion
                        // callback, but the GIF still shows.
                        try {
                            Field _state = GifDrawable.class.getDeclaredField("state");
                            _state.setAccessible(true);
                            Class GifState = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field _frameLoader = GifState.getDeclaredField("frameLoader");
                            _frameLoader.setAccessible(true);
                            Class FrameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field _gifDecoder = FrameLoader.getDeclaredField("gifDecoder");
                            _gifDecoder.setAccessible(true);
                            Class GifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object gifDecoder = _gifDecoder.get(_frameLoader.get(_state.get(resource)));
                            Method getDelay = GifDecoder.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);
                            //设置只播放一次
                            resource.setLoopCount(1);
                            // With the loop count at 1 the GIF plays once, so the sum of all frame
                            // delays is how long it shows.
                            int num = resource.getFrameCount();
                            int duration = 0;
                            // Example: three frames with delays of 100, 100 and 200 ms give a
                            // duration of 400, so videoComplete fires 400 ms after the resource is
                            // ready.
                            for(int i = 0; i < num; i++){
                                duration += (int)getDelay.invoke(gifDecoder, i);
                            }
                            gifImageView.postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            if(videoPlayCompleteListener!=null){
                                                videoPlayCompleteListener.videoComplete();
                                            }
                                        }
                                    },
                                    duration);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }

                        // Returning false lets Glide set the drawable on gifImageView itself.
                        return false;
                    }
                })
                .into(gifImageView);
    }

    /**
     * @Description: gif播放完成监听
     **/
    public interface GifListener {
        /**
         * @Description: gif播放完成
         **/
        void gifPlayComplete();
    }

    public interface VideoPlayCompleteListener {
        /**
         * @Description: 播放完成
         **/
        void videoComplete();
    }



    /**
     * Sizes the view to cover the whole screen while keeping the source aspect ratio, and FIT_XY
     * then stretches the drawable exactly into those bounds.
     */
    private void setImageSize(Context context, ImageView imageView, int drawableWidth, int drawableHeight) {

        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }


        int dwidth = drawableWidth;
        int dheight = drawableHeight;
        int vheight = DisplayUtils.getScreenHeight(context);
        int vwidth = DisplayUtils.getScreenWidth(context);
        // If any of the four sizes is zero, the drawable's own size is used unchanged.
        if (vwidth != 0 && vheight != 0 && dwidth != 0 && dheight != 0) {
            float sourceRatio = (float) dwidth / (float) dheight;
            float screenRatio = (float) vwidth / (float) vheight;
            // Example on a 1080x1920 screen (ratio 0.5625): a 1000x500 image (ratio 2) is
            // relatively wider, so its height becomes 1920 with scale 3.84 and width 3840. A
            // 500x1000 image (ratio 0.5) takes the else branch: width 1080, scale 2.16, height
            // 2160.
            if (sourceRatio > screenRatio) {
                float newHeight = vheight;
                float scaleFactor = newHeight / dheight;
                dwidth = (int) (dwidth * scaleFactor);
                dheight = (int) newHeight;
            } else {
                float newWidth = vwidth;
                float scaleFactor = newWidth / dwidth;
                dwidth = (int) newWidth;
                dheight = (int) (dheight * scaleFactor);
            }
        }
        // These are LinearLayout params, so the image view is expected to sit in a LinearLayout.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dwidth, dheight));
        Logger.d("ScreenWidth: " + vwidth + "ScreenHeight: " + vheight);
        Logger.d("ScreenHeight: imageWidth = " + dwidth + "    imageHeight = " + dheight);
        Logger.d("ScreenHeight: " + (float) dwidth / dheight + "=========" + (float) vwidth / vheight);
    }

    /**
     * @Description: xy 充满的方式加载图片
     **/
    public void loadImageFixXY(Object objUrl, ImageView imageView) {
        // Sizes the view and sets the drawable in onResourceReady; returning false then lets Glide
        // set the same drawable on the target as well.
        Glide.with(this).load(objUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setImageSize(getContext(), imageView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                imageView.setImageDrawable(resource);
                return false;
            }
        }).into(imageView);
    }

    public void setUrl(String url){
        // The title is empty, and startVideo follows at once, so playback begins as soon as the
        // URL is set.
        setUp(url,"");
        startVideo();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Both volume channels are set to 0, which keeps the welcome video silent.
        mediaInterface.setVolume(0,0);
    }

    @Override
    public void onAutoCompletion() {
        Runtime.getRuntime().gc();
        Log.i("JZVD", "onAutoCompletion  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();

        // This class's onStateAutoComplete runs here, so the listener is notified before the media
        // is released and before the player leaves full screen.
        onStateAutoComplete();
        mediaInterface.release();

        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Records a saved position of 0 for the current URL.
        JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);

        //全屏时退回普通窗口
        if (screen == 1) {
            // init set screen to 1, so a normal run ends by returning to the normal window.
            gotoScreenNormal();
        }
    }

}
