/*
 * Lazily created process-wide holder of the user's language choice. It reads the choice once from
 * default shared preferences under "language" and writes it back there on each change.
 * ThemeActivity compares this value at creation and again on resume.
 */
package com.project.core.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LanguageManager {

    public static final int DEFAULT = 0;
    public static final int EN = 1;
    public static final int CN = 2;


    @IntDef(value = {DEFAULT, EN, CN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageType {

    }

    private static LanguageManager INSTANCE;
    private static final String KEY_LANGUAGE = "language";

    private int mLanguageType;



    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * context is passed.
     */
    public static LanguageManager get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LanguageManager(context);
        }
        return INSTANCE;
    }

    private Context mContext;

    private LanguageManager(Context context) {
        // Keeps the application context so the singleton holds no activity.
        mContext = context.getApplicationContext();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        // With nothing stored, DEFAULT applies.
        mLanguageType = sharedPreferences.getInt(KEY_LANGUAGE, DEFAULT);
    }


    public int getLanguageType() {
        return mLanguageType;
    }

    public void chanageLanguage(@LanguageType int type) {
        this.mLanguageType = type;
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        // apply() writes asynchronously, but the in-memory value above is already updated for the
        // next getLanguageType.
        sharedPreferences.edit().putInt(KEY_LANGUAGE, mLanguageType).apply();
    }
}
