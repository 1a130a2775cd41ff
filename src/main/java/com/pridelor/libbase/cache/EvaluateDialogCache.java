/*
 * Limits an evaluation dialog per calendar day using MMKV. canShowDialog checks a stored on/off
 * flag, then shouldShow compares a stored yyyyMMdd date and count with maxDialogCount. shouldShow
 * never raises the count, so it grows only through incrementDialogCount.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EvaluateDialogCache {
    private static final String KEY_SHOW_DIALOG = "is_show_evaluate_dialog";
    private static final String KEY_DIALOG_DATE = "evaluate_dialog_date";
    private static final String KEY_DIALOG_COUNT = "evaluate_dialog_count";
    /**
     * Static, so setMaxDialogCount changes the limit for every caller of the singleton.
     */
    private static int maxDialogCount = 3;

    private final MMKV mmkv;

    private EvaluateDialogCache() {
        mmkv = MMKV.defaultMMKV();
    }

    private static final class SingletonHolder {
        private static final EvaluateDialogCache INSTANCE = new EvaluateDialogCache();

        public static EvaluateDialogCache getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static EvaluateDialogCache getInstance() {
        return EvaluateDialogCache.SingletonHolder.getInstance();
    }

    public void setShowEvaluateDialog(boolean isShow) {
        MMKV.defaultMMKV().encode(KEY_SHOW_DIALOG, isShow);
    }

    public static void setMaxDialogCount(int count) {
        EvaluateDialogCache.maxDialogCount = count;
    }

    public boolean canShowDialog() {
        // Defaults to true, so the dialog is allowed until setShowEvaluateDialog(false) is stored.
        boolean isEnable = MMKV.defaultMMKV().decodeBool(KEY_SHOW_DIALOG, true);
        if (!isEnable) {
            return false;
        }
        return shouldShow();
    }


    public boolean shouldShow() {
        String currentDate = getTodayDate();
        String savedDate = mmkv.decodeString(KEY_DIALOG_DATE, "");
        int currentCount = mmkv.decodeInt(KEY_DIALOG_COUNT, 0);

        // On a new day this stores the date and a zero count before returning true, so the check
        // also resets state. With limit 3, counts 0, 1 and 2 allow the dialog; count 3 does not.
        if (!currentDate.equals(savedDate)) {
            // New day, reset count
            mmkv.encode(KEY_DIALOG_DATE, currentDate);
            mmkv.encode(KEY_DIALOG_COUNT, 0);
            return true;
        } else {
            // Same day, check count
            return currentCount < maxDialogCount;
        }
    }

    public void incrementDialogCount() {
        String currentDate = getTodayDate();
        String savedDate = mmkv.decodeString(KEY_DIALOG_DATE, "");

        // A first showing on a new day starts the count at 1 even if shouldShow was not called
        // that day.
        if (!currentDate.equals(savedDate)) {
            // New day, reset and set count to 1
            mmkv.encode(KEY_DIALOG_DATE, currentDate);
            mmkv.encode(KEY_DIALOG_COUNT, 1);
        } else {
            // Same day, increment count
            int currentCount = mmkv.decodeInt(KEY_DIALOG_COUNT, 0);
            mmkv.encode(KEY_DIALOG_COUNT, currentCount + 1);
        }
    }

    private String getTodayDate() {
        // Uses the default time zone, so the day changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(new Date());
    }
}
