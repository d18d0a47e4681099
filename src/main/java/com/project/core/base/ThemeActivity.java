/*
 * Base activity that applies the stored theme and language when it is created, and restarts itself
 * on resume if either stored value has changed since. loadTheme and loadLanguage capture
 * ThemeManager's theme id and LanguageManager's language into fields. checkTheme and checkLanguage
 * compare those fields against the managers and call recreate on a mismatch, so the new instance
 * loads the new values. When the theme is unchanged, checkTheme looks up the subclass's picture
 * view once and sets its background to the manager's picture for picture themes.
 */
package com.project.core.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.project.core.BasicsActivity;

import java.util.Locale;

public abstract class ThemeActivity extends BasicsActivity implements ThemeComponent {

    private int mThemeId;

    private int mLanguageType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme only affects views inflated afterwards, so subclasses must set their content
        // view after this super.onCreate.
        loadTheme();
        loadLanguage();
    }

    private View mPictureView;

    @Override
    protected void onResume() {
        super.onResume();

        // After a recreate the second check is not needed, since the new instance reloads both
        // values.
        if (checkTheme()) {
            return;
        }
        if (checkLanguage()) {
            return;
        }
    }

    private void loadLanguage() {
        mLanguageType = LanguageManager.get(this).getLanguageType();
        // DEFAULT leaves the system locale untouched; EN selects English, and any other value
        // selects simplified Chinese.
        if (mLanguageType != LanguageManager.DEFAULT) {
            // 应用用户选择语言
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (mLanguageType == LanguageManager.EN) {
                config.locale = Locale.ENGLISH;
            } else {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            }
            resources.updateConfiguration(config, dm);
        }
    }

    private boolean checkLanguage() {
        // 检查语言是否有更新
        int systemLanguageType = LanguageManager.get(this).getLanguageType();
        if (mLanguageType != systemLanguageType) {
            try {
                recreate();
                return true;
            } catch (Exception e) {
                // If recreate throws, the trace is printed and the activity carries on with the
                // old language.
                e.printStackTrace();
            }
        }
        return false;
    }


    private void loadTheme() {
        // When theme changes are disabled, mThemeId stays 0, which is what getThemeId then
        // reports.
        if (isThemeChangeable()) {
            mThemeId = ThemeManager.get(this).getThemeId();
            setTheme(mThemeId);
        }
    }

    private boolean checkTheme() {
        if (isThemeChangeable()) {
            int systemThemeId = ThemeManager.get(this).getThemeId();
            if (mThemeId != systemThemeId) {
                try {
                    recreate();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (mPictureView == null) {
                // A picture view id of 0 means the subclass has none; the lookup is retried on
                // each resume until a view is found.
                int pictureId = getPictureViewId();
                if (pictureId != 0) {
                    mPictureView = findViewById(pictureId);
                }
            }
            if (mPictureView != null && ThemeManager.isPictureThemeId(mThemeId)) {
                mPictureView.setBackgroundDrawable(ThemeManager.get(this).getPicture());
            }
        }
        return false;
    }


    @Override
    public final int getThemeId() {
        return mThemeId;
    }


    @Override
    public boolean isThemeChangeable() {
        return true;
    }


    @Override
    public int getPictureViewId() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
