/*
 * One member plan: title, price as a string, description, deleteLine flag, promotion text and
 * vipTypeNum, all read-only with no setters.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * goPay 返回的会员套餐
 */
public class VipTypeInfo {
    private String title;
    private String price;
    private String description;
    /**
     * Reads false when the response leaves it unset.
     */
    private boolean deleteLine;
    private String promote;
    private String vipTypeNum;

    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getDescription() { return description; }
    public boolean isDeleteLine() { return deleteLine; }
    public String getPromote() { return promote; }
    public String getVipTypeNum() { return vipTypeNum; }
}
