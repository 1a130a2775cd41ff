/*
 * One slot's settings: an on/off status and the list of own-ad items for it.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.List;

/**
 * 单个广告卡位的配置
 */
public class AdSlotInfo {
    private boolean status;
    private List<CustomAdInfo> customAdCollection;

    public boolean isStatus() {
        return status;
    }

    public List<CustomAdInfo> getCustomAdCollection() {
        return customAdCollection;
    }
}
