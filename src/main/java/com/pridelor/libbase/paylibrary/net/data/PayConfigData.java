/*
 * Payment page configuration: whether it is open, whether paying is required, the entry icon, HTML
 * for the buy and success pages, contact fields, allowed pay types, and title and banner blocks
 * for the buy and success states. There are no setters, so values arrive only by reflection. The
 * two nested blocks share one shape but are separate types.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * GET app/member/info 返回的支付页配置
 */
public class PayConfigData {
    private boolean open;
    /**
     * The only field with a non-default start value: mustPay reads true when nothing sets it,
     * while open reads false.
     */
    private boolean mustPay = true;
    private String entryIcon;
    private String buyHtml;
    private String successHtml;
    private String email;
    private String qq;
    private List<String> payTypeList;
    private BuyInfoDTO buyInfo;
    private SuccessInfoDTO successInfo;

    public boolean isOpen() { return open; }
    public boolean isMustPay() { return mustPay; }
    public String getEntryIcon() { return entryIcon; }
    public String getBuyHtml() { return buyHtml; }
    public String getSuccessHtml() { return successHtml; }
    public String getEmail() { return email; }
    public String getQq() { return qq; }
    public List<String> getPayTypeList() { return payTypeList; }
    public BuyInfoDTO getBuyInfo() { return buyInfo; }
    public SuccessInfoDTO getSuccessInfo() { return successInfo; }

    /**
     * Banner list plus title and subtitle shown before purchase.
     */
    public static class BuyInfoDTO {
        private List<String> bannerList;
        private String buyTitle;
        private String buySubTitle;

        public List<String> getBannerList() { return bannerList; }
        public String getBuyTitle() { return buyTitle; }
        public String getBuySubTitle() { return buySubTitle; }
    }

    /**
     * Same fields as BuyInfoDTO, kept as a separate type for the success state.
     */
    public static class SuccessInfoDTO {
        private List<String> bannerList;
        private String buyTitle;
        private String buySubTitle;

        public List<String> getBannerList() { return bannerList; }
        public String getBuyTitle() { return buyTitle; }
        public String getBuySubTitle() { return buySubTitle; }
    }

    @Override
    public String toString() {
        // Leaves out the HTML, contact fields, icon and both info blocks.
        return "PayConfigData{open=" + open + ", mustPay=" + mustPay + ", payTypeList=" + payTypeList + "}";
    }
}
