/*
 * Unit conversion and touch helpers for views.
 */
package com.project.core.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CommonHelper {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10.5 dp at density 3.0
        // gives 31.5 + 0.5 = 32 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** True when a touch falls outside the focused text field, so the keyboard should close. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            // The bounds are strict, so a touch exactly on an edge counts as outside; views other
            // than EditText never close the keyboard.
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        return false;
    }
}
