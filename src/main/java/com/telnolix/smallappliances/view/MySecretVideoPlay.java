/*
 * A JzvdStd player used as an inline preview. It keeps the start button and bottom bar hidden, and
 * when the video is prepared it plays at full volume if screen is 1 and muted otherwise. Taps on
 * the surface or the thumbnail do not control playback. Instead they open PlayVideoActivity,
 * passing the data source's "URL_KEY_DEFAULT" entry as the "video_url" extra. Video is drawn on a
 * RoundTextureView that addTextureView creates each time the texture is rebuilt.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import cn.jzvd.JzvdStd;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.video.PlayVideoActivity;

public class MySecretVideoPlay extends JzvdStd implements View.OnClickListener {

    private Context context;
    private boolean mIsWifi;

    public MySecretVideoPlay(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MySecretVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // onPrepared reads this value, and with 1 it sets full volume.
        screen = 1;
        hideStarBtn();
    }

    private void hideStarBtn() {
        // updateStartImage calls this after super, so the button stays gone whatever visibility
        // the parent method set.
        startButton.setVisibility(View.GONE);
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        hideStarBtn();
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        // The startBtn and bottomPro arguments are ignored and the bottom bar is always hidden, so
        // whatever visibility the base class requests, these controls stay off.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // The overlays are hidden only when state is none of 0, 7 or 6. Otherwise they are left as
        // they are. The change is posted to run later through the view's message queue.
        if (state != 0
                && state != 7
                && state != 6) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_secret_video_play;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch this listener receives. Only an ACTION_UP on the
        // surface container has an effect: it opens the player screen.
        int i = v.getId();
        if (i == R.id.surface_container) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The chain of null checks means a tap before any data source or default URL is
                // set does nothing.
                if (jzDataSource != null && jzDataSource.urlsMap != null
                        && jzDataSource.urlsMap.get("URL_KEY_DEFAULT") != null) {
                    jumpPlayActivity(jzDataSource.urlsMap.get("URL_KEY_DEFAULT").toString());
                }

            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.thumb && jzDataSource != null && jzDataSource.urlsMap != null
                && jzDataSource.urlsMap.get("URL_KEY_DEFAULT") != null) {
            jumpPlayActivity(jzDataSource.urlsMap.get("URL_KEY_DEFAULT").toString());
        }
    }

    private void jumpPlayActivity(String url) {
        Intent intent = new Intent();
        intent.putExtra("video_url", url);
        intent.setClass(context, PlayVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Clips a view to a rounded rectangle. Its width is the view's visible width on screen, its
     * bottom edge is fixed at 965 pixels, and its corner radius comes from the constructor.
     */
    public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
        private float mRadius;

        public TextureVideoViewOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // Only the width of the global visible rect is used. The zero margins put the
            // outline's corner at the view's own origin.
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(leftMargin, topMargin, rect.right - rect.left - leftMargin, 965);
            outline.setRoundRect(selfRect, mRadius);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Mutes playback when returning to normal screen. The null check covers a call made before
        // any media interface exists.
        if (mediaInterface != null) {
            mediaInterface.setVolume(0f, 0f);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (screen == 1) {
            mediaInterface.setVolume(1f, 1f);
        } else {
            mediaInterface.setVolume(0f, 0f);
        }
    }

    @Override
    public void addTextureView() {
        Log.d("JZVD", "addTextureView [" + this.hashCode() + "] ");
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        // Replaces the old texture view with a RoundTextureView. The new view is wired to
        // mediaInterface as its surface listener, so the player still gets surface events, and it
        // fills the container.
        textureView = new RoundTextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(mediaInterface);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        textureViewContainer.addView(textureView, layoutParams);
    }
}
