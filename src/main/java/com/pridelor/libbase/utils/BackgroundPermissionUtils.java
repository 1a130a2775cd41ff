/*
 * Reports whether this app may start activities from the background. Only devices whose lowercased
 * Build.MANUFACTURER contains a fixed vendor string are checked, and every other device gets true.
 * The check reads the OP_BACKGROUND_START_ACTIVITY constant of AppOpsManager by reflection. It
 * then calls checkOpNoThrow for this app's uid and package and compares the mode with
 * MODE_ALLOWED.
 */
package com.pridelor.libbase.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BackgroundPermissionUtils {
    public static final String TAG = "w";
    public static boolean isBackgroundStartAllowed(Context mContext) {
        if (!Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            return true;//如果手机不是小米
        }
        AppOpsManager ops = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);

        try {
            Field opField = AppOpsManager.class.getField("OP_BACKGROUND_START_ACTIVITY");
            opField.setAccessible(true);
            int op = (int) opField.get(ops);

            Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // The op is checked for Process.myUid() with this app's own package name, so the
            // answer applies to the calling app only.
            Object ret = method.invoke(ops, op, Process.myUid(), mContext.getPackageName());
            return (int) ret == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            QLog.debugWithTag(TAG, e.getMessage());
            // When the field lookup or the reflective call fails, the same check is retried with
            // the literal op number 10021. If that also fails, the error is posted and true is
            // returned, so a check that cannot be made counts as allowed.
            try {
                // 取不到常量时直接用其取值10021
                Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Object ret = method.invoke(ops,10021, Process.myUid(), mContext.getPackageName());
                return (int) ret == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e2) {
                QLog.debugWithTag(TAG, "error :" + e2.getMessage());
                CrashReporter.postException(new Exception("\u5c0f\u7c73\u5224\u65ad\u540e\u53f0\u5f39\u51fa\u6743\u9650\u5f02\u5e38"));
                return true;
            }

        }
    }
}
