/*
 * Holds the carrier codes and agreement links as mutable static strings, masks phone numbers for
 * display, and keeps the chosen carrier name in the default MMKV store under the key
 * "carrierName". saveCarrierName writes that key and getCarrierName reads it back, with an empty
 * string standing for both "not saved" and "unknown".
 */
package com.pridelor.libbase.login.utils;

import com.tencent.mmkv.MMKV;

/**
 * 运营商配置类
 * 用于管理不同运营商的授权协议链接信息
 */
public class CarrierConfig {
    // 电信
    public static  String TELECOM_CARRIER = "CTCC";

    // 移动
    public static  String MOBILE_CARRIER = "CMCC";

    // 联通
    public static  String UNICOM_CARRIER = "CUCC";

    // 中国电信授权认证服务协议
    public static  String TELECOM_AGREEMENT_URL =
            "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    // 中国移动认证服务
    public static  String MOBILE_AGREEMENT_URL =
            "https://wap.cmpassport.com/resources/html/contract.html?hidetop=true";

    // 《账号服务及隐私政策》  （联通）
    public static  String UNICOM_AGREEMENT_URL =
            "https://auth.wosms.cn/html/oauth/protocol3.html?hidetop=true";

    /**
     * 隐藏手机号中间四位
     */
    public static  String maskPhoneNumber(String phone) {
        // The length check keeps both substring calls in range; "13812345678" becomes
        // "138****5678". A 7-character input keeps all its digits around the stars. Null or
        // shorter input comes back unchanged.
        if (phone != null && phone.length() >= 7) {
            try {
                // 保留前三位和后四位，中间替换为****
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            } catch (Exception ignored) {

            }
        }
        return phone;
    }


    /**
     * 保存运营商类型
     *
     * @param carrierName 运营商名称
     */
    public static void saveCarrierName(String carrierName) {
        // 空值或未知运营商按空串保存
        if ("unknown".equalsIgnoreCase(carrierName)||carrierName == null) {
            // "unknown" is matched case-insensitively, so "UNKNOWN" is also stored as an empty
            // string.
            carrierName="";
        }
        MMKV.defaultMMKV().encode("carrierName", carrierName);
    }

    /**
     * 获取缓存的运营商类型
     *
     * @return 运营商名称，未缓存时返回空串
     */
    public static  String getCarrierName() {
        return MMKV.defaultMMKV().decodeString("carrierName", "");
    }

}
