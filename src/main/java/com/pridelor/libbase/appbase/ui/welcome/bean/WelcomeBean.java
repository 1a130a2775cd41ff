/*
 * Holds one welcome page's look as plain fields with getters and setters. It has four resource
 * ids, for background colour, background icon, top-left icon and video, plus the bottom button and
 * top-right texts. Being Serializable, it can be put into a Bundle or an Intent.
 */
package com.pridelor.libbase.appbase.ui.welcome.bean;

import java.io.Serializable;

/**
 * 欢迎页一页的内容
 */
public class WelcomeBean implements Serializable {
    /**
     * Resource ids stay 0 when unset, and 0 names no resource.
     */
    private int backgroundColorResId;
    private int backgroundIconResId;
    private int leftTopIconResId;
    private int videoResId;
    private String bottomBtText;
    private String rightTopText;

    public int getBackgroundColorResId() { return backgroundColorResId; }
    public void setBackgroundColorResId(int backgroundColorResId) { this.backgroundColorResId = backgroundColorResId; }
    public int getBackgroundIconResId() { return backgroundIconResId; }
    public void setBackgroundIconResId(int backgroundIconResId) { this.backgroundIconResId = backgroundIconResId; }
    public int getLeftTopIconResId() { return leftTopIconResId; }
    public void setLeftTopIconResId(int leftTopIconResId) { this.leftTopIconResId = leftTopIconResId; }
    public int getVideoResId() { return videoResId; }
    public void setVideoResId(int videoResId) { this.videoResId = videoResId; }
    public String getBottomBtText() { return bottomBtText; }
    public void setBottomBtText(String bottomBtText) { this.bottomBtText = bottomBtText; }
    public String getRightTopText() { return rightTopText; }
    public void setRightTopText(String rightTopText) { this.rightTopText = rightTopText; }
}
