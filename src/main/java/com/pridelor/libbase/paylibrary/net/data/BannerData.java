/*
 * Banner entry with a link and an image address as public mutable fields; toString is its only
 * logic.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * GET vip/getBannerInfo 返回的入口图
 */
public class BannerData {
    public String adLink;
    public String imageUrl;

    @Override
    public String toString() {
        return "BannerData{adLink='" + adLink + "', imageUrl='" + imageUrl + "'}";
    }
}
