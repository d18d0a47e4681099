/*
 * Plays the video whose address arrives in the "video_url" intent extra, starting it as soon as
 * the activity is created. Playback pauses and resumes with the activity, and all players are
 * released on destroy. A registered DestoryListener runs after that release.
 */
package com.telnolix.smallappliances.function.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.MyVideoPlay;
import com.project.core.base.CommonActivity;

public class PlayVideoActivity extends CommonActivity {

    @BindView(R.id.vp_secret)
    MyVideoPlay vpSecret;

    private String playUrl;

    DestoryListener destoryListener;

    /**
     * Set only in onPause, so the first onResume after creation leaves the player alone; only a
     * resume that follows a pause continues playback.
     */
    private boolean isPlayResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra leaves playUrl null, which the isEmpty check below turns into a
            // toast instead of playback.
            playUrl = getIntent().getStringExtra("video_url");
        } catch (Exception ignored) {

        }
        // Assigned through the class, so the value is shared by every MyVideoPlay, not only
        // vpSecret.
        MyVideoPlay.TOOL_BAR_EXIST = false;

        if (!TextUtils.isEmpty(playUrl)) {
            //设置视频地址和标题
            vpSecret.setUp(playUrl, "");
            vpSecret.startVideo();
        } else {
            Toast.makeText(this, "视频地址为空", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlayResume) {
            Jzvd.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        isPlayResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (destoryListener != null) {
            destoryListener.playFrist();
        }
    }

    public void setDestoryListener(DestoryListener listener) {
        destoryListener = listener;
    }

    public interface DestoryListener {
        void playFrist();
    }

}
