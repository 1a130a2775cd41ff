/*
 * Relative path requested by VipInfoManager when fetching the member VIP configuration.
 */
package com.pridelor.libbase.libvipinfo.http;

public class VipInfoUrls {
    public static final String MEMBER_CONFIG_PATH = "/api/v1/member/config";
}
