/*
 * Endpoint path constants for the pay library's requests, kept as interface fields so callers use
 * names instead of literals: payment reporting, standard, WeChat and Alipay payment and their QR
 * code forms, order creation and query, member info, banner, feedback and comments.
 */
package com.pridelor.libbase.paylibrary.net;

public interface ApiPaths {

    //支付上报
    String eventReport = "pay/eventReport";
    String payReport = "pay/payReport";
    //标准支付
    String goPay = "api/v1/goPay";
    //微信支付
    String goWxPay = "api/v1/goWxPay";
    //支付宝支付
    String goAliPay = "api/v1/goAliPay";
    //用户信息
    String memberInfo = "app/member/info";
    //会员Banner信息
    String vipBannerInfo = "vip/getBannerInfo";
    //意见反馈
    String feedbackSave = "feedback/save";
    //用户评论
    String vipUserComments = "/vip/userComments";
    //创建订单
    String createOrder = "api/v1/order/create";
    //微信支付码
    String goWxPayQrCode = "api/v1/goWxPayQrCode";
    //支付宝支付码
    String goAliPayQrCode = "api/v1/goAliPayQrCode";
    //查询订单
    String queryOrder = "api/v1/order/query";

}
