package com.pridelor.libbase.appupdate.checker;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.qlog.QLog;

/**
 * Store lookup for Huawei devices. No client for this store's developer API is part of this build, so the lookup
 * fails (-1, the checkers' failure value), which reports no update.
 */
public class HuaweiVersionChecker {

    public static final String TAG = "HuaweiVersionChecker";

    public static int getVersionCodeFromMarket(String packageName, CredentialConfig credentialConfig) {
        QLog.debugWithTag(TAG, "no store client for " + packageName);
        return -1;
    }
}
