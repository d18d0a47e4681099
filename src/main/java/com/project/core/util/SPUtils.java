/*
 * Stores and reads values in one private preferences file named by AppConstant.FileName, choosing
 * the typed put or get from the value's class.
 */
package com.project.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.project.core.config.AppConstant;

/**
 * The app's shared preferences. get returns the stored value in the type of its default;
 * objects other than strings and numbers are saved as JSON.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(AppConstant.FileName, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything else, including Double and null, goes through Gson as text: a Double 1.5 is
            // stored as "1.5", and null as "null".
            editor.putString(key, new Gson().toJson(value));
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String default, or any other type, reads a string. Asking with a type other than the
        // stored one throws ClassCastException, such as get(key, 0L) after saving an Integer.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
