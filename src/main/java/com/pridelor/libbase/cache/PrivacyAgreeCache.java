/*
 * Stores an agreement time as epoch milliseconds in MMKV; hasAgreed reads it through getAgreedTime
 * and accepts it only when it falls on the current day.
 */
package com.pridelor.libbase.cache;

import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;

public class PrivacyAgreeCache {
    private static final String KEY_AGREED_TIME = "privacy_agreed_time";
    private static final String LOG_TAG = "PrivacyAgreeCacheTAG";

    private static final class SingletonHolder {
        private static final PrivacyAgreeCache INSTANCE = new PrivacyAgreeCache();

        public static PrivacyAgreeCache getInstance() {
            return PrivacyAgreeCache.SingletonHolder.INSTANCE;
        }
    }

    public static PrivacyAgreeCache getInstance() {
        return PrivacyAgreeCache.SingletonHolder.getInstance();
    }

    public void saveAgreedTime() {
        // Overwrites any earlier time, so agreeing again renews hasAgreed for the new day.
        MMKV.defaultMMKV().encode(KEY_AGREED_TIME, System.currentTimeMillis());
    }

    public long getAgreedTime() {
        return MMKV.defaultMMKV().decodeLong(KEY_AGREED_TIME, 0);
    }

    /**
     * 判断之前对隐私协议是否同意过
     */
    public boolean hasAgreed() {
        final long agreedTime = getAgreedTime();
        QLog.debugWithTag(LOG_TAG, "agreedTime : " + agreedTime);
        // 0 means never agreed; any stored time is passed on to TimeUtils.isToday.
        if (agreedTime == 0) {
            return false;
        }
        // A time stored yesterday makes this false today, so it must be saved again each day to
        // stay true.
        return TimeUtils.isToday(agreedTime);
    }

}
