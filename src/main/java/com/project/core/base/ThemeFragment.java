/*
 * Fragment counterpart of ThemeActivity. It copies the host activity's theme id at creation and,
 * on each resume, applies the manager's picture to the subclass's picture view when that id still
 * matches the stored theme. It never recreates anything, so reacting to a changed theme is left to
 * the host activity.
 */
package com.project.core.base;

import android.os.Bundle;
import android.view.View;

import io.reactivex.annotations.Nullable;

public abstract class ThemeFragment extends BaseFragment implements ThemeComponent {


    private int mThemeId;

    private View mPictureView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ThemeActivity) {
            // Hosts that are not a ThemeActivity leave the id at 0.
            mThemeId = ((ThemeActivity) getActivity()).getThemeId();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        checkTheme();
    }

    private void checkTheme() {
        if (isThemeChangeable()) {
            int systemThemeId = ThemeManager.get(getActivity()).getThemeId();
            if (mThemeId == systemThemeId) {
                if (mPictureView == null) {
                    int pictureId = getPictureViewId();
                    if (pictureId != 0) {
                        // Uses BaseFragment.findViewById, which searches the fragment's root view
                        // and returns null before that view exists.
                        mPictureView = findViewById(pictureId);
                    }
                }
                if (mPictureView != null && ThemeManager.isPictureThemeId(mThemeId)) {
                    mPictureView.setBackgroundDrawable(ThemeManager.get(getActivity()).getPicture());
                }
            }
        }
    }

    @Override
    public int getThemeId() {
        return mThemeId;
    }

}
