/*
 * Defines the string keys and codes for payment events: the field names of an event, channel codes
 * 201 to 203, and state codes 101 to 108. It also has two lookups that turn a channel or state
 * code into its Chinese label. Both lookups compare with equals on the constant, so a null or
 * unknown code returns an empty string.
 */
package com.pridelor.libbase.paylibrary;

public interface PayCodes {
    // ===== common =====
    String EVENT_TYPE = "eventType";
    String PAY_CHANNEL = "payChannel";
    String ORDER_NUM = "orderNum";
    String FAILURE_REASON = "failureReason";
    String VIP_TYPE_NUM = "vipTypeNum";

    String GOODS_ID = "goodsId";
    /**
     * Holds the same text as VIP_TYPE_NUM, so either name yields the key vipTypeNum.
     */
    String VIP_TYPE_NUM_ALIAS = "vipTypeNum";

    // ===== payChannel (字符串) =====
    String CHANNEL_WECHAT = "201";
    String CHANNEL_ALIPAY = "202";
    String CHANNEL_QR_CODE = "203";

    // ===== payState (101~108) =====
    String STATE_SHOW_PAY_PAGE = "101";
    String STATE_CLICK_PAY = "102";

    String STATE_CLICK_OPEN_VIP = "106";
    String STATE_NOT_INSTALLED_AUTO_SWITCH = "107";
    String STATE_QUERY_FAILED = "108";

    /**
     * Success, cancel and failure take 103 to 105, which sit numerically between the click codes
     * above and 106 to 108.
     */
    String STATE_PAY_SUCCESS = "103";
    String STATE_CANCEL_PAY = "104";
    String STATE_PAY_FAILED = "105";

    static String channelName(String code) {
        if (CHANNEL_WECHAT.equals(code)) return "微信";
        if (CHANNEL_ALIPAY.equals(code)) return "支付宝";
        if (CHANNEL_QR_CODE.equals(code)) return "二维码";
        return "";
    }

    /**
     * Checks are plain equality on the code string, so the order of the checks does not change the
     * result. For example, "107" gives the auto-switch label.
     */
    static String eventDescription(String type) {
        if (STATE_SHOW_PAY_PAGE.equals(type)) return "展示支付页面";
        if (STATE_CLICK_PAY.equals(type)) return "点击支付";
        if (STATE_NOT_INSTALLED_AUTO_SWITCH.equals(type)) return "未安装微信或版本过低自动跳转支付宝";
        if (STATE_CLICK_OPEN_VIP.equals(type)) return "点击开通";
        if (STATE_PAY_SUCCESS.equals(type)) return "支付成功";
        if (STATE_CANCEL_PAY.equals(type)) return "取消支付";
        if (STATE_PAY_FAILED.equals(type)) return "支付失败";
        if (STATE_QUERY_FAILED.equals(type)) return "查询支付状态失败";
        return "";
    }
}
