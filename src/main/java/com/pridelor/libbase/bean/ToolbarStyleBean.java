/*
 * Serializable holder for the browser toolbar's look, so it can travel as one intent extra. The
 * no-argument constructor leaves every int at 0 and dark at false. The setters let the caller fill
 * fields one by one, and the browser side reads them back through the getters.
 */
package com.pridelor.libbase.bean;

import java.io.Serializable;

/**
 * Look of the in-app browser's toolbar, passed in the launch intent: background, title and bottom line colours
 * (resource ids) and whether the status bar icons are dark.
 */
public class ToolbarStyleBean implements Serializable {
    private int backgroundColorResId;
    private int titleTextColorResId;
    private int bottomLineColor;
    private boolean dark;

    public ToolbarStyleBean() {
    }

    /**
     * Argument order is background, title, bottom line, dark. Swapping the first three still
     * compiles, because all are plain ints.
     */
    public ToolbarStyleBean(int backgroundColorResId, int titleTextColorResId, int bottomLineColor, boolean dark) {
        this.backgroundColorResId = backgroundColorResId;
        this.titleTextColorResId = titleTextColorResId;
        this.bottomLineColor = bottomLineColor;
        this.dark = dark;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public void setTitleTextColorResId(int titleTextColorResId) {
        this.titleTextColorResId = titleTextColorResId;
    }

    public int getBottomLineColor() {
        return bottomLineColor;
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    public boolean isDark() {
        return dark;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }
}
