package com.telnolix.smallappliances.baidu.face.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The face test's own settings (such as the saved quality level).
 */
public class SharedPreferencesUtil {
    private static final String NAME = "face_config";
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value in the type of the default: Integer, Boolean, Float, Long or String. */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
