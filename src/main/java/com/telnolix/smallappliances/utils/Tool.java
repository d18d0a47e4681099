/*
 * View measurement and click-throttling helpers. getViewWH fills an array with a view's size at
 * the next pre-draw pass. douleClicked and fastClicked keep their timing in static fields and are
 * synchronized, so every caller shares one count.
 */
package com.telnolix.smallappliances.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.project.core.util.Logger;
import com.project.core.util.WriteLogUtil;

public class Tool {

    public static int[] getViewWH(View view){
        // The array is returned before onPreDraw runs, so both entries stay 0 until the view's
        // next pre-draw pass fills them in.
        final int[] wh = new int[2];
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // One reading is enough: the listener goes once it has the size.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                wh[0] = view.getWidth();
                wh[1] = view.getHeight();
                Logger.d("Tool","getWidth="+view.getWidth());
                Logger.d("Tool","getHeight="+view.getHeight());
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        return wh;
    }
    private static long lastClickTime;
    /*
     * 判断是否在指定时间间隔内点击了该界面
     * time 时间间隔  单位ms
     */
    public synchronized static boolean douleClicked(double time) {

        long currentTime = System.currentTimeMillis();
        // True only when more than time ms passed since the last accepted click, which then
        // becomes the new reference. Example: with time 500 and last 1000, a click at 1300 gives
        // false and keeps 1000, while one at 1600 gives true.
        if ((currentTime - lastClickTime) > time) {
            lastClickTime = currentTime;
            WriteLogUtil.getInstance().writeLog("Tool 间隔时间内只允许 一次操作-------> true");
            Logger.e("Tool","11 time="+(currentTime - lastClickTime));
            return true;
        }
        WriteLogUtil.getInstance().writeLog("Tool 间隔时间内只允许 一次操作-------> false");
        Logger.d("Tool","22 time="+lastClickTime);
        return false;
    }

    private static long lastClickedTime = 0;
    private static int onClickCount = 0;

    /**
     * @return 间隔时间内连续点击次数是否超过 clickedCount
     */
    public synchronized static boolean fastClicked(double time, int clickedCount) {
        long now = System.currentTimeMillis();
        // Counts calls that each come within time ms of the previous call. Example: with
        // clickedCount 2 and calls 100 ms apart after a pause, the count goes 0, 1, 2, 3. The
        // fifth call returns true and resets the count to 0.
        if (now - lastClickedTime < time) {
            if(onClickCount > clickedCount) {
                onClickCount = 0;
                Logger.e("Tool","33 onClickCount="+onClickCount);
                // This branch returns before lastClickedTime is updated.
                return true;
            }
            onClickCount++;
        } else {
            onClickCount = 0;
        }
        lastClickedTime = now;
        Logger.e("Tool","44 onClickCount="+onClickCount);
        return false;
    }
}
