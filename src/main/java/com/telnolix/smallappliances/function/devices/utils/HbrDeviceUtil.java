/*
 * Stores one device id under a single key in a private SharedPreferences file. The getter returns
 * "" when nothing is stored or after removal. Writes use apply(), which updates the in-memory copy
 * at once and saves to disk in the background, so a get right after a set sees the new value.
 */
package com.telnolix.smallappliances.function.devices.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HbrDeviceUtil {

    private static final String SP_NAME = "hbr_DEVICE_INFO";
    private static final String KEY_FILTER_DEVICE_ID = "KEY_FILTER_DEVICE_ID";

    public static String getFilterDeviceId(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_FILTER_DEVICE_ID, "");
    }

    public static void setFilterDeviceId(Context context, String filterId){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_FILTER_DEVICE_ID, filterId);
        editor.apply();
    }

    public static void removeFilterDeviceId(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY_FILTER_DEVICE_ID);
        editor.apply();
    }
}
