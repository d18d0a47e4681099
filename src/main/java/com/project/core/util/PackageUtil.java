/*
 * Reads the app's version name, label and manifest meta-data through the PackageManager, answering
 * "" where a lookup fails.
 */
package com.project.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** A meta-data value of the manifest's application, or "" when it has none. */
    public static String getSourceValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns any meta-data type into text, so an integer value 5 comes
                // back as "5". An absent key or missing meta-data falls through to "".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged and "" returned, the same as for a missing key.
            Logger.e("PackageUtil", e.toString());
        }
        return "";
    }
}
