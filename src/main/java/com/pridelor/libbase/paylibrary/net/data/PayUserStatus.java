/*
 * User's pay state from the pay request: vip flag, order number, and expiry time as a raw string.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * goPay 返回的用户付费状态
 */
public class PayUserStatus {
    private boolean vip;
    private String orderNo;
    private String expireTime;

    public boolean isVip() { return vip; }
    public String getOrderNo() { return orderNo; }
    public String getExpireTime() { return expireTime; }
}
