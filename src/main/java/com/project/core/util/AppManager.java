/*
 * Eager singleton keeping the activities that CommonActivity pushes in onCreate and removes in
 * onDestroy. It also holds a debug flag that stays false until syncIsDebug reads it from the
 * application's flags.
 */
package com.project.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Stack;

/**
 * The stack of open activities, and whether the app is a debug build.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();
    private boolean isDebug;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void syncIsDebug(Context context) {
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy, so removals made while the activities finish cannot break the loop. The
        // list is cleared right after, and later removeActivity calls find nothing to remove.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void AppExit(Context context) {
        finishAllActivity();
    }
}
