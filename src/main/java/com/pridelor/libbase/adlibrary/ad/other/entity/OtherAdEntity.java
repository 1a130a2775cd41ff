/*
 * A Serializable holder of six values, each with a plain getter and setter. Nothing is checked or
 * defaulted, so the int fields read 0 and the strings read null until they are set.
 */
package com.pridelor.libbase.adlibrary.ad.other.entity;

import java.io.Serializable;

/**
 * 第三方广告落地页（下载引导页）的展示内容，经 Intent 传给落地页。
 */
public class OtherAdEntity implements Serializable {
    /**
     * All six fields must stay serializable types, since the whole object is serialized when it is
     * put into an Intent. int and String both qualify, so a field of another type would have to be
     * serializable too.
     */
    private int layoutResId;
    private int adBackgroundResId;
    private int downloadButtonBackgroundResId;
    private String downloadButtonText;
    private String downloadAppPackageName;
    private String appInfo;

    public int getLayoutResId() { return layoutResId; }
    public void setLayoutResId(int layoutResId) { this.layoutResId = layoutResId; }
    public int getAdBackgroundResId() { return adBackgroundResId; }
    public void setAdBackgroundResId(int adBackgroundResId) { this.adBackgroundResId = adBackgroundResId; }
    public int getDownloadButtonBackgroundResId() { return downloadButtonBackgroundResId; }
    public void setDownloadButtonBackgroundResId(int resId) { this.downloadButtonBackgroundResId = resId; }
    public String getDownloadButtonText() { return downloadButtonText; }
    public void setDownloadButtonText(String downloadButtonText) { this.downloadButtonText = downloadButtonText; }
    public String getDownloadAppPackageName() { return downloadAppPackageName; }
    public void setDownloadAppPackageName(String name) { this.downloadAppPackageName = name; }
    public String getAppInfo() { return appInfo; }
    public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
}
