/*
 * Carousel item built either from a picture address string or from a local image id plus a
 * description string. The constructor chosen decides which fields are set; the others stay null or
 * 0.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * 支付页轮播的一项：服务端图片地址，或本地图片资源加标题
 */
public class VipFeature {
    private String picResStr;
    private int picResId;
    private String descResId;

    public VipFeature(String picResStr) {
        this.picResStr = picResStr;
    }

    /**
     * picResStr stays null in this form.
     */
    public VipFeature(int picResId, String descResId) {
        this.picResId = picResId;
        this.descResId = descResId;
    }

    public String getPicResStr() { return picResStr; }
    public int getPicResId() { return picResId; }
    public String getDescResId() { return descResId; }
}
