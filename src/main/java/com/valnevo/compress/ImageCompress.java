/*
 * Static access to a native bitmap compression routine; the compress library loads in the static
 * block before the first call.
 */
package com.valnevo.compress;

import android.graphics.Bitmap;

public class ImageCompress{
    // 加载动态链接库
    static {
        System.loadLibrary("compress");
    }

    /**
     * Private constructor: only the static native method is used.
     */
    private ImageCompress() {

    }

    // JNI 方法
    public static native int nativeCompressBitmap(Bitmap bitmap, int minSize, String srcPath, boolean savePng);


}
