// Stand-in for com.alibaba:arouter-api. The real router finds its route tables by scanning the
// app's dex files (or through its Gradle plugin); neither exists when the app runs in Robolectric,
// so this one resolves a path by its last segment to the activity of that simple name in the
// app's manifest ("/login/LoginActivity" opens LoginActivity). Called members only.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Fields are injected by the real router's generated code; there is none to run here. */
    public void inject(Object target) {
    }

    public Postcard build(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities) {
                if (activity.name.endsWith("." + name)) {
                    return new Postcard(application, path, activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through: no route
        }
        return new Postcard(application, path, null);
    }
}
