package com.pridelor.libbase.adlibrary.utils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppConfigManager;
import com.tencent.mmkv.MMKV;

public class TrialUtils {

    public static final String OPERATION_MODEL_TAG = "OperationModelUtils";

    /**
     * 非试用模式，或试用开始时间/试用周期为空，或试用期已过时返回true
     */
    public static boolean isTrialExpired(long currentTime) {
        boolean isTrail = "trial".equals(AppConfigManager.getInstance().getOperationModel());
        if (!isTrail) {
            return true;
        }

        long launchTime = AppConfigManager.getInstance().getExperienceStartTime();
        long trialPeriod = AppConfigManager.getInstance().getExperienceTime();
        if (launchTime == 0 || trialPeriod == 0) {
            QLog.debugWithTag(OPERATION_MODEL_TAG, "isTrialFinish 试用开始时间和试用周期为空");
            return true;
        }

        return (currentTime / 1000) > (launchTime + trialPeriod) ? true : false;
    }


    /**
     * A stored flag kept apart from isTrialExpired; false until setTrialFinished has run.
     */
    public static boolean isTrialFinished() {
        return MMKV.defaultMMKV().decodeBool("TrialFinish",false);
    }

    public static void setTrialFinished() {
        MMKV.defaultMMKV().encode("TrialFinish", true);
    }

}
