/*
 * Checks whether the phone's app store offers a newer build of this app and reports the answer
 * through a callback. checkUpdate reads the lowercased device brand, loads per-developer and
 * per-brand credentials from an asset JSON file, and sends the brand to one store-specific
 * checker. It then compares the returned store version code with the installed one. When the store
 * version is higher, that code is saved to MMKV for later reads by getReleaseVersionCode.
 * checkUpdateAsync runs the same check on a single background thread.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.libbase.R;
import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PackageUtils;
import com.tencent.mmkv.MMKV;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VersionCheckManager {

    public static final String TAG = "VersionCheckManager";
    /**
     * A single worker thread runs queued async checks one at a time, in the order they were
     * submitted, so two checks never overlap.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * MMKV key under which saveReleaseVersionCode stores the newest store version code and
     * getReleaseVersionCode reads it.
     */
    public static String VERSION_CODE_KEY = "release_version_code";

    /**
     * Set to true when the chosen store checker returns -1. Nothing in this class sets it back to
     * false.
     */
    public static boolean marketFetchFailed = false;

    /**
     * 检查当前是否有可用网络
     *
     * @param ctx 上下文
     * @return true = 有网，可以继续查询
     */
    public static boolean isNetworkAvailable(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;

            Network network = cm.getActiveNetwork();
            if (network == null) return false;

            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null) return false;

            // Both flags are required: INTERNET only says the network claims internet access,
            // while VALIDATED means the system confirmed that access works.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Throwable ignored) {
            // Any exception, such as one raised by a null context, is reported as no network
            // instead of reaching the caller.
            return false;
        }
    }

    /**
     * synchronously check if there is a new version
     *
     * @param callback receives the result
     */
    public static void checkUpdate(UpdateCallback callback, Context context) {
        QLog.debugWithTag(TAG, "checkUpdate start");

        /***
         * 基本检查：
         * 1、查询前判断网络
         */

        if (callback == null) {
            QLog.debugWithTag(TAG, "callback = null");
            return;
        }

        // Every early exit after the callback null check still calls onResult(false), so a caller
        // with a callback always gets exactly one answer.
        if (!isNetworkAvailable(context)) {
            QLog.debugWithTag(TAG, "checkUpdate = 没网");
            callback.onResult(false);
            return;
        }

        if (context == null) {
            QLog.debugWithTag(TAG, "context = null");
            callback.onResult(false);
            return;
        }

        // Brand is lowercased so it matches the lowercase brand keys in the config and the switch
        // cases; a null brand becomes an empty string and goes to the default branch.
        String brand = Build.BRAND;
        if (brand != null) {
            brand = brand.toLowerCase();
        } else {
            brand = "";
        }

        QLog.debugWithTag(TAG, "brand : " + brand);

        // Null when the asset is missing or cannot be parsed. That case falls through to
        // onResult(false) below.
        var config = loadConfig(context);

        // The developer path from string resources selects the outer entry of the config map.
        var developer = context.getResources().getString(R.string.developer_path);

        if (TextUtils.isEmpty(developer)) {
            QLog.debugWithTag(TAG, "developer = null");
            callback.onResult(false);
            return;
        }

        // config.json maps developer path to brand to credentials. If the config or the developer
        // entry is absent, the callback receives false.
        if (config != null) {
            Map<String, CredentialConfig> devMap = config.get(developer);
            if (devMap != null) {
                CredentialConfig credential = devMap.get(brand);

                // For oppo and oneplus, credentials from string resources replace any config
                // entry, but only when both key and secret are non-empty. This gives a usable
                // credential even when the config has no entry for that brand.
                if ("oppo".equals(brand) || "oneplus".equals(brand)) {
                    var access_secret = context.getResources().getString(R.string.oppo_checkversion_access_secret);
                    var access_key = context.getResources().getString(R.string.oppo_checkversion_access_key);

                    if (!TextUtils.isEmpty(access_secret) && !TextUtils.isEmpty(access_key)) {
                        var temp = new CredentialConfig();
                        temp.setAccess_secret(access_secret);
                        temp.setAccess_key(access_key);
                        credential = temp;
                    }

                }

                if (credential != null) {
                    int marketVersionCode = -1;
                    // Brands not listed here, for example "vivo", use the vivo checker. Each
                    // checker returns -1 on failure.
                    switch (brand) {
                        case "huawei":
                            marketVersionCode = HuaweiVersionChecker.getVersionCodeFromMarket(context.getPackageName(), credential);
                            break;
                        case "honor":
                            marketVersionCode = HonorVersionChecker.getVersionCodeFromMarket(context.getPackageName(), credential);
                            break;
                        case "oppo":
                        case "oneplus":
                            marketVersionCode = OppoVersionChecker.getVersionCodeFromMarket(context.getPackageName(), credential);
                            break;
                        case "xiaomi":
                        case "redmi":
                            marketVersionCode = XiaomiVersionChecker.getVersionCodeFromMarket(context, context.getPackageName(), credential);
                            break;
                        default:
                            marketVersionCode = VivoVersionChecker.getVersionCodeFromMarket(context.getPackageName(), credential);
                            break;
                    }

                    int appVersionCode = PackageUtils.getOwnVersionCode(context);

                    QLog.debugWithTag(TAG, "marketVersionCode : " + marketVersionCode);
                    QLog.debugWithTag(TAG, "appVersionCode : " + appVersionCode);
                    QLog.debugWithTag(TAG, "checkUpdate end");

                    // For example, store code 12 and installed code 10 saves 12 and reports true.
                    // A failed fetch gives -1, so any installed code of -1 or higher reports
                    // false.
                    if (marketVersionCode == -1) {
                        marketFetchFailed = true;
                    }

                    // 检查更新的版本号大于当前版本号，返回 true
                    if (appVersionCode < marketVersionCode) {
                        saveReleaseVersionCode(marketVersionCode);
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    QLog.debugWithTag(TAG, "credential = null");
                    callback.onResult(false);
                }

            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }

    }

    /**
     * Reads assets/VersionCheck/config.json as developer path, then brand, then CredentialConfig.
     * Any open or parse error is printed and null is returned.
     */
    public static Map<String, Map<String, CredentialConfig>> loadConfig(Context context) {
        try (InputStream is = context.getAssets().open("VersionCheck/config.json");
             InputStreamReader reader = new InputStreamReader(is)) {
            Type type = new TypeToken<Map<String, Map<String, CredentialConfig>>>() {
            }.getType();
            return new Gson().fromJson(reader, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // - - - - - - - - - - - - - - - - -
    // asynchronous API
    // - - - - - - - - - - - - - - - - -
    public static void checkUpdateAsync(Context context, UpdateCallback callback) {
        // The callback runs on the executor thread, not the calling thread.
        EXECUTOR.execute(() -> checkUpdate(callback, context));
    }

    // - - - - - - - - - - - - - - - - -
    // asynchronous callback
    // - - - - - - - - - - - - - - - - -
    public interface UpdateCallback {
        /**
         * true only when the store's version code is strictly greater than the installed one.
         */
        void onResult(boolean hasUpdate);
    }

    // - - - - - - - - - - - - - - - - -
    // mmkv operate
    // - - - - - - - - - - - - - - - - -

    public static int getReleaseVersionCode() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Returns -1 when no version code has been saved yet.
        return mmkv.decodeInt(VERSION_CODE_KEY, -1);
    }

    public static void saveReleaseVersionCode(int versionCode) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(VERSION_CODE_KEY, versionCode);
    }

}
