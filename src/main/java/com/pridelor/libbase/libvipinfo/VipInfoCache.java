/*
 * Stores the VIP entity in the default MMKV store under one key; reads never return null, merge
 * the member and VIP flags and apply the force-VIP switch.
 */
package com.pridelor.libbase.libvipinfo;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

// 本地缓存VIP数据
class VipInfoCache {
    public static final String KEY = "VipInfo";

    public static VipInfoEntity getVipInfo() {
        VipInfoEntity vipInfo = MMKV.defaultMMKV().decodeParcelable(KEY, VipInfoEntity.class);
        if (vipInfo == null) vipInfo = new VipInfoEntity();
        // A stored entry with member true and isVip false reads back with both true.
        if (vipInfo.isVip || vipInfo.member) {
            vipInfo.isVip = true;
            vipInfo.member = true;
        }
        boolean isForceVip = VipInfoManager.getInstance().isForceVip();
        if (isForceVip) vipInfo.isVip = true;
        return vipInfo;
    }

    public static void saveVipInfo(VipInfoEntity vipInfo) {
        MMKV.defaultMMKV().encode(KEY, vipInfo);
    }
}
