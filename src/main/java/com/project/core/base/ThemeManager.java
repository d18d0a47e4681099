/*
 * Lazily created process-wide store of the selected theme style id and, for picture themes, a
 * background Drawable. The constructor reads the id from default shared preferences, falling back
 * to getDefaultThemeId. It loads the picture from the stored path when isPictureThemeId accepts
 * that id. The changeTheme overloads update the field and persist it; the picture variants also
 * persist a path or resource-id string and reload the Drawable through loadDrawable. ThemeActivity
 * and ThemeFragment compare their own ids with getThemeId to detect changes.
 */
package com.project.core.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import com.project.core.R;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ThemeManager {
    private static ThemeManager INSTANCE;

    private static final String KEY_THEME_ID = "theme_id";
    private static final String KEY_PICTURE_PATH = "picture_path";


    /**
     * Only the first call's context is used, reduced to the application context.
     */
    public static ThemeManager get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ThemeManager(context);
        }
        return INSTANCE;
    }

    private Context mContext;
    private Drawable mPicture;
    /**
     * {@link R.style}
     */
    private int mThemeId;


    private ThemeManager(Context context) {
        mContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // If no theme is stored, the default style applies.
        mThemeId = sharedPreferences.getInt(KEY_THEME_ID, getDefaultThemeId());
        if (isPictureThemeId(mThemeId)) {
            String picturePath = sharedPreferences.getString(KEY_PICTURE_PATH, "");
            loadDrawable(picturePath);
        }
    }

    public int getThemeId() {
        return mThemeId;
    }

    /**
     * Null when no picture is loaded or loading failed.
     */
    public Drawable getPicture() {
        return mPicture;
    }


    /**
     * Leaves the stored picture path and the loaded picture as they are.
     */
    public void changeTheme(@StyleRes int colorId) {
        this.mThemeId = colorId;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        sharedPreferences.edit().putInt(KEY_THEME_ID, mThemeId).apply();
    }

    public void changeThemeColor(@ColorRes int colorId) {
        this.mThemeId = colorId;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        sharedPreferences.edit().putInt(KEY_THEME_ID, mThemeId).apply();
    }

    public void changeTheme(@StyleRes int colorId, String picturePath) {
        this.mThemeId = colorId;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        sharedPreferences.edit().putInt(KEY_THEME_ID, mThemeId).apply();
        sharedPreferences.edit().putString(KEY_PICTURE_PATH, picturePath).apply();

        loadDrawable(picturePath);
    }

    public void changeTheme(@StyleRes int colorId, @DrawableRes int drawableId) {
        this.mThemeId = colorId;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        sharedPreferences.edit().putInt(KEY_THEME_ID, mThemeId).apply();
        // Stored as text so that loadDrawable, both here and after a restart, takes its numeric
        // branch and rebuilds the resource.
        sharedPreferences.edit().putString(KEY_PICTURE_PATH, String.valueOf(drawableId)).apply();

        loadDrawable(String.valueOf(drawableId));
    }


    private void loadDrawable(String picturePath) {
        // Cleared first so that an empty path or a failed load leaves no picture from an earlier
        // theme.
        mPicture = null;
        if (TextUtils.isEmpty(picturePath)) {
            return;
        }
        // -1 marks a path that is not a number, which is then read as a file; a string that itself
        // parses to -1 also lands on the file branch.
        int drawableId = -1;
        try {
            drawableId = Integer.parseInt(picturePath);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (drawableId == -1) {
            mPicture = Drawable.createFromPath(picturePath);
        } else {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + mContext.getResources().getResourcePackageName(drawableId)
                    + "/"
                    + mContext.getResources().getResourceTypeName(drawableId)
                    + "/"
                    + mContext.getResources().getResourceEntryName(drawableId));
            try {

                InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
                mPicture = Drawable.createFromStream(inputStream, uri.toString());
            } catch (FileNotFoundException e) {
                // If the resource cannot be opened, the trace is printed and the picture stays
                // null.
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否是图片皮肤
     */
    public static boolean isPictureThemeId(int themeId) {
        return false;
    }

    /**
     * 默认使用的主题皮肤
     */
    public static int getDefaultThemeId() {
        return R.style.App_Theme_Color_Red;
    }

    /**
     * 默认使用的主题颜色id
     */
    public static int getDefaultColorId() {
        return R.color.common_primary;
    }
}
