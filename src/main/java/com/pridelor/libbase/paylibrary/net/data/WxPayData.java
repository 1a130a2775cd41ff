/*
 * WeChat pay parameters from the server. QWxPay.toWxPay takes these six values and rejects the
 * call with ERROR_PAY_PARAM if any is null or empty.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * GET api/v1/goWxPay 返回的微信支付参数
 */
public class WxPayData {
    /**
     * Also used by toWxPay to create and register the SDK API object.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() { return appid; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getNoncestr() { return noncestr; }
    public String getTimestamp() { return timestamp; }
    public String getSign() { return sign; }
}
