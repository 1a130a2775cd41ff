/*
 * Builds intents for opening a URI, the system app-details screen, the dialer and an app's
 * launcher entry; only openUri starts an activity itself.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 创建Intent工具类
 */
public class IntentUtils {


    //通过uri跳转
    public static boolean openUri(Context context, String uri) {
        // No action is set, so the target is resolved from the parsed data alone. Any failure to
        // start, such as no matching activity, is swallowed and reported as false.
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 创建打开系统应用详情界面Intent
     */
    public static Intent createAppDetailsIntent(String packageName) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // The new-task flag lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 创建拨号Intent
     *
     * @param phone 手机号码
     */
    public static Intent createDialIntent(String phone) {
        Intent intent= new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getLaunchIntent(Context context, String appPackage) {
        return context.getPackageManager().getLaunchIntentForPackage(appPackage);
    }
}
