/*
 * Holds shared string keys and values used across the app: language codes, storage keys for
 * account and login state, welcome data, agreement and Bluetooth records, article detail extras,
 * an update-quit flag and a route path for the login screen. Outside the Version group, the fields
 * are public static but not final, so any code can reassign them and every later reader sees the
 * new value.
 */
package com.project.core.config;

public class AppConstant {
    /**
     * Language code values, kept as final constants, unlike most of the outer fields.
     */
    public static class Version {
        public static final String CN = "cn";
        public static final String ZHTW = "zh_tw";
        public static final String EN = "en";
        public static final String JA = "ja";
    }

    public static String FileName = "SmallAppliances";

    public static String USERMODEL = "userModel";

    public static String FIRST_USE = "first_use";

    public static String ACCOUNT = "account";

    public static String REMEMBER_PWD = "remember_pwd";

    public static String PWD = "pwd";

    public static String USER = "USER";

    public static String WELCOME_URL = "welcome_url";

    public static String WELCOME_MODEL = "welcome_model";

    // app设备类型
    public static String DEVICE = "3";

    //是否同意
    public static String USERAGREE =  "useragree";

    //保存的蓝牙
    public static String BLUETOOTHADDRESS = "bluetoothaddress";

    public static final String VIDEO_PLAY_URL = "video_url";
    public static final String TOTAL_READ = "total_read";         // 阅读数
    public static final String LIKE_STATUS = "like_status";       // 点赞状态
    public static final String TOTAL_LIKE = "total_like";         // 点赞数
    public static final String ARTICLE_DETAIL_ID = "article_id";  // 文章id

    public static final String IS_UPDATE_QUIT = "update_quit";  // 更新退出

    public static final String JUMP_LOGIN_ACTIVITY = "/login/LoginActivity"; // 登录路由
}
