/*
 * Works out which package started an Activity and maps UIDs to package names. The static block
 * uses reflection to find the activity manager service object, its getLaunchedFromUid and
 * getLaunchedFromPackage methods, and Activity.getActivityToken. The lookup methods pass the
 * activity's token to these. getLaunchingPackageName tries the UID route first, then the package
 * route. Any field left null by a failed setup makes the reflective lookups return null.
 */
package com.pridelor.libbase.statistics.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class LaunchSourceUtils {
    public static Object activityManagerService;
    public static Method getLaunchedFromPackageMethod;
    public static Method getActivityTokenMethod;
    public static Method getLaunchedFromUidMethod;

    static {
        try {
            // Up to API 25 the service comes from ActivityManagerNative.getDefault; later releases
            // expose it through ActivityManager.getService.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                activityManagerService = Class.forName("android.app.ActivityManagerNative").getMethod("getDefault", new Class[0]).invoke(null, new Object[0]);
            } else {
                activityManagerService = ActivityManager.class.getMethod("getService", new Class[0]).invoke(null, new Object[0]);
            }
            // If this lookup fails, this field and both fields below it stay null, because the
            // catch skips the rest.
            getLaunchedFromPackageMethod = activityManagerService.getClass().getMethod("getLaunchedFromPackage", new Class[]{IBinder.class});
            getActivityTokenMethod = Activity.class.getMethod("getActivityToken", new Class[0]);
            getLaunchedFromUidMethod = activityManagerService.getClass().getMethod("getLaunchedFromUid", new Class[]{IBinder.class});
        } catch (Exception unused) {
        }
    }

    /**
     * When several packages share the UID, only the first array entry is returned. An empty array,
     * a null array or an exception gives null.
     */
    public static String getFirstPackageForUid(int uid, Context context) {
        try {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid != null && packagesForUid.length > 0) {
                return packagesForUid[0];
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getLaunchingPackageByUid(Activity activity) {
        String packageName = null;
        if (!(activityManagerService == null || getLaunchedFromUidMethod == null || getActivityTokenMethod == null)) {
            try {
                // A null result from the reflective call fails on unboxing. Like any other
                // exception it is swallowed, so the method returns null.
                int uid = ((Integer) getLaunchedFromUidMethod.invoke(activityManagerService, new Object[]{getActivityTokenMethod.invoke(activity, new Object[0])})).intValue();
                // UIDs below 10000 belong to system processes, not installed apps
                if (uid < Process.FIRST_APPLICATION_UID) {
                    return packageName;
                }
                packageName = getFirstPackageForUid(uid, activity);
            } catch (Exception unused) {
            }
        }
        return packageName;
    }

    public static String getLaunchingPackage(Activity activity) {
        String packageName = null;
        if (!(activityManagerService == null || getLaunchedFromPackageMethod == null || getActivityTokenMethod == null)) {
            try {
                packageName = (String) getLaunchedFromPackageMethod.invoke(activityManagerService, new Object[]{getActivityTokenMethod.invoke(activity, new Object[0])});
            } catch (Exception unused) {
            }
        }
        return packageName;
    }

    /**
     * Resolves the MAIN/HOME intent with no flags. It returns "" rather than null whenever no
     * single launcher package can be named.
     */
    public static String getHomePackageName(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveActivity == null) {
            return "";
        }
        ActivityInfo activityInfo = resolveActivity.activityInfo;
        if (activityInfo == null) {
            return "";
        }
        // "android" is the system resolver shown when no default launcher is set
        if (activityInfo.packageName.equals("android")) {
            return "";
        }
        return resolveActivity.activityInfo.packageName;
    }

    public static String getPackageNameForUid(int uid, Context context) {
        try {
            return context.getPackageManager().getNameForUid(uid);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Both lookups always run. For UIDs below FIRST_APPLICATION_UID the getNameForUid result is
     * kept; otherwise the first package from getPackagesForUid is kept. Example: UID 1000 yields
     * getNameForUid's answer, and UID 10123 yields the first listed package or null.
     */
    public static String getCallerPackageName(int uid, Context context) {
        try {
            String firstPackageForUid = getFirstPackageForUid(uid, context);
            String packageNameForUid = getPackageNameForUid(uid, context);
            if (uid < Process.FIRST_APPLICATION_UID) {
                firstPackageForUid = packageNameForUid;
            }
            return firstPackageForUid;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty UID-based answer also triggers the
     * fallback. The fallback's result may itself be null.
     */
    public static String getLaunchingPackageName(Activity activity) {
        String launchingPackageByUid = getLaunchingPackageByUid(activity);
        return TextUtils.isEmpty(launchingPackageByUid) ? getLaunchingPackage(activity) : launchingPackageByUid;
    }
}
