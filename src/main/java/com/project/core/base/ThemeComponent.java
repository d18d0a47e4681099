package com.project.core.base;

/**
 * A screen whose theme may change at run time.
 */
public interface ThemeComponent {
    int getThemeId();

    boolean isThemeChangeable();

    int getPictureViewId();
}
