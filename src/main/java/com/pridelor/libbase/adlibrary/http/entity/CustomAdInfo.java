/*
 * One own-ad item with public fields for its text, image, link and how the link opens; toString
 * leaves out subTitle, imageUrl and appStoreParam.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;

/**
 * 自有广告（横幅/信息流）的一条素材
 */
public class CustomAdInfo {
    public String type;
    public String title;
    public String subTitle;
    public String imageUrl;
    public String adLink;
    public String jumpType;
    public HashMap<String, String> appStoreParam;

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "CustomAdInfo{type='" + type + "', title='" + title + "', adLink='" + adLink + "', jumpType='" + jumpType + "'}";
    }
}
