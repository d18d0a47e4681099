// Stand-in for the Baidu face SDK: it would hold the captured face images between its screens;
// with the licence refused it holds none.
package com.baidu.idl.face.platform.ui.utils;

public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
