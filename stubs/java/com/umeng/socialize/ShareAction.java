// Stand-in for the Umeng share SDK: no share service is reached; each share is recorded in
// SHARED and reported to the callback as done.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** What was shared, oldest first. */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    public final Activity activity;
    public SHARE_MEDIA platform;
    public Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        SHARED.add(this);
        if (callback != null) callback.onResult(platform);
    }
}
