/*
 * Payment page payload: a product with separate prices for the two pay channels, the list of
 * member plans and the user's pay status. Everything is read-only through getters. The nested
 * Product holds the name, the two prices and purchase info.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * GET api/v1/goPay 返回：商品、套餐与用户付费状态
 */
public class GoPayData {
    private Product product;
    private List<VipTypeInfo> vipTypes;
    private PayUserStatus userStatus;

    public Product getProduct() { return product; }
    public List<VipTypeInfo> getVipTypes() { return vipTypes; }
    public PayUserStatus getUserStatus() { return userStatus; }

    public static class Product {
        private String name;
        private String aliPrice;
        private String wxPrice;
        private String buyInfo;

        public String getName() { return name; }
        public String getAliPrice() { return aliPrice; }
        public String getWxPrice() { return wxPrice; }
        public String getBuyInfo() { return buyInfo; }
    }

    @Override
    public String toString() {
        // Prints only the plan count and the vip flag; a null list counts as 0 and a null status
        // as not vip.
        return "GoPayData{vipTypes=" + (vipTypes == null ? 0 : vipTypes.size())
                + ", vip=" + (userStatus != null && userStatus.isVip()) + "}";
    }
}
