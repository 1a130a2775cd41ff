/*
 * Holds the one order string from the pay request; read-only, with no setter.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * GET api/v1/goAliPay 返回的支付宝订单串
 */
public class AliPayData {
    private String orderInfo;

    public String getOrderInfo() { return orderInfo; }
}
