// Stand-in for com.alibaba:arouter-api: a route to open (see ARouter).
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Postcard {
    private final Context context;
    private final String path;
    private final String activityName;

    public Postcard(Context context, String path, String activityName) {
        this.context = context;
        this.path = path;
        this.activityName = activityName;
    }

    /** The animations are for an Activity context's transition; from the app context none is run. */
    public Postcard withTransition(int enterAnim, int exitAnim) {
        return this;
    }

    /** Opens the route's activity; a path with no activity opens nothing, as the router's "lost" case. */
    public Object navigation() {
        if (activityName == null) {
            Log.w("ARouter", "There is no route match the path [" + path + "]");
            return null;
        }
        context.startActivity(new Intent().setClassName(context, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
