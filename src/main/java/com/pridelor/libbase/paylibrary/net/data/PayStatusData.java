/*
 * Order status as an int plus the order number; the header marks 1 as paid, and an unset status
 * reads 0.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * GET api/v1/order/query 返回的订单状态（1 = 已支付）
 */
public class PayStatusData {
    private int status;
    private String orderNo;

    public int getStatus() { return status; }
    public String getOrderNo() { return orderNo; }
}
