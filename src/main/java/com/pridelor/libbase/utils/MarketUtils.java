/*
 * Opens the device's app store on an app's details page or comment page. Upper-cased Build.BRAND
 * picks a store package through getMarketPackageName. goToAppMarket and goToMarketWithAppId fall
 * back to BAIDU_STORE or QQ_MARKET for unmatched brands, then pass through openMarketSafely and
 * tryStartMarket to startMarketIntent, which builds a store-specific Intent. When that store is
 * missing, startGenericMarket retries without a package. The static huaweiAppId and
 * huaweiMarketSchemaUrl are shared state that the two goTo methods overwrite before each jump and
 * startMarketIntent reads.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pridelor.libbase.R;
import com.pridelor.libbase.error.SkipMarketError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

public class MarketUtils {
    public static final String TAG = "v";
    /**
     * Created lazily by getInstance. The class has no instance fields, so every instance behaves
     * alike and shares the static store settings.
     */
    public static MarketUtils instance = null;
    /**
     * Generic details URI prefix. startGenericMarket sends it with no package set, so any
     * installed handler for market URIs can open it.
     */
    public static final String MARKET_DETAILS_PREFIX = "market://details?id=";
    public static final String HONOR_MARKET_SEARCH_PREFIX = "honormarket://search?id=";
    public static final String HONOR_MARKET_DETAILS_PREFIX = "honormarket://details?id=";
    /**
     * Set by goToAppMarket from a string resource or by goToMarketWithAppId from its argument.
     * startMarketIntent sends it prefixed with "C" when the HUAWEI_MARKET appId branch is taken.
     */
    public static String huaweiAppId = "";
    /**
     * When non-empty it takes priority over huaweiAppId. startMarketIntent parses it as a URI and
     * opens it with a plain VIEW intent, with no package pinned.
     */
    public static String huaweiMarketSchemaUrl = "";

    /**
     * Comment-page URI prefix. launchMarketComment uses it for both OPPO packages, while the VIVO
     * path keeps MARKET_DETAILS_PREFIX.
     */
    public static final String OAPS_COMMENT_PREFIX = "oaps://mk/developer/comment?pkg=";
    // Oppo最低支持版本
    public static final int MIN_OPPO_VERSION_CODE = 84000;
    /**
     * Lowest VIVO_MARKET version code that gets the comment URI. getPackageVersionCode yields -1
     * for a missing store, so a store that is not installed always fails this test.
     */
    public static final int MIN_BBK_VERSION_CODE = 5020;

    /**
     * 厂商名
     */
    public static class ManufacturerNames {
        /**
         * These values are matched with equals against Build.BRAND after toUpperCase, so they must
         * stay upper case to match.
         */
        public static final String HUAWEI = "HUAWEI";
        public static final String HONOR = "HONOR";
        public static final String OPPO = "OPPO";
        public static final String MEIZU = "MEIZU";
        public static final String VIVO = "VIVO";
        public static final String XIAOMI = "XIAOMI";
        public static final String LENOVO = "LENOVO";
        public static final String ZTE = "ZTE";
        public static final String XIAOLAJIAO = "XIAOLAJIAO";
        public static final String QIHOO360 = "360";
        public static final String NUBIA = "NUBIA";
        public static final String ONEPLUS = "ONEPLUS";
        public static final String MEITU = "MEITU";
        public static final String SONY = "SONY";
        public static final String GOOGLE = "GOOGLE";
        public static final String HTC = "HTC";
        public static final String ZUK = "ZUK";
    }

    /**
     * 应用市场包名
     */
    public static class MarketPackageNames {
        public static final String OPPO_MARKET = "com.oppo.market";
        public static final String OPPO_OAPS = "com.heytap.market";
        public static final String VIVO_MARKET = "com.bbk.appstore";
        public static final String HUAWEI_MARKET = "com.huawei.appmarket";
        public static final String HONOR_MARKET = "com.hihonor.appmarket";
        public static final String QIHOO360_MARKET = "com.qihoo.appstore";
        public static final String XIAOMI_MARKET = "com.xiaomi.market";
        public static final String MEIZU_MARKET = "com.meizu.mstore";
        public static final String LENOVO_MARKET = "com.lenovo.leos.appstore";
        public static final String ZTE_MARKET = "zte.com.market";
        public static final String XIAOLAJIAO_MARKET = "com.zhuoyi.market";
        public static final String GOOGLE_STORE = "com.android.vending";
        public static final String NUBIA_MARKET = "com.nubia.neostore";
        public static final String MEITU_MARKET = "com.android.mobile.appstore";
        public static final String BAIDU_STORE = "com.baidu.appsearch";
        public static final String QQ_MARKET = "com.tencent.android.qqdownloader";
        public static final String TWENTYTHREE_ZERO_ONE_MARKET = "com.pp.assistant";
        public static final String SONY_MARKET_GO_APK_PACKAGE = "com.goapk.market";
        public static final String SONY_MARKET_WANDOUJIA_PACKAGE = "com.wandoujia.phonenix2";
    }

    /**
     * There is no locking here. Two threads racing on the first call can each get a different
     * instance, and these behave the same because no instance state exists.
     */
    public static MarketUtils getInstance() {
        if (instance == null) {
            instance = new MarketUtils();
        }
        return instance;
    }

    /**
     * 根据包名取versionCode
     * @param activity
     * @param packageName
     * @return -1表示未安装该包名
     */
    public static long getPackageVersionCode(Activity activity, String packageName) {
        PackageInfo packageInfo= null;
        // Stays -1 when NameNotFoundException is thrown, which ranks below any positive minimum
        // version used by launchMarketComment.
        long versionCode = -1;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null){
                // getLongVersionCode exists from API 28 (P) on. Older releases read the int
                // versionCode field, which is widened to long.
                versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? packageInfo.getLongVersionCode()
                        : packageInfo.versionCode;
            }

        }catch (PackageManager.NameNotFoundException e){
        }
        return versionCode;
    }

    /**
     * 获取应用市场的包名
     * @param brand 大写的手机品牌
     * @return 未匹配到时返回空字符串
     */
    public final String getMarketPackageName(String brand) {
        // Starts empty, so an unmatched brand, including null, returns "". goToAppMarket and
        // goToMarketWithAppId read "" as having no vendor store.
        String marketPackageName = "";
        if(ManufacturerNames.HUAWEI.equals(brand)){
            marketPackageName = MarketPackageNames.HUAWEI_MARKET;
        } else if (ManufacturerNames.OPPO.equals(brand)){
            // From API 29 (Q) on, OPPO maps to OPPO_OAPS, and before that to OPPO_MARKET.
            // launchMarketComment treats the two alike.
            marketPackageName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? MarketPackageNames.OPPO_OAPS
                    : MarketPackageNames.OPPO_MARKET;
        } else if(ManufacturerNames.VIVO.equals(brand)){
            marketPackageName = MarketPackageNames.VIVO_MARKET;
        } else if(ManufacturerNames.XIAOMI.equals(brand)){
            marketPackageName = MarketPackageNames.XIAOMI_MARKET;
        } else if(ManufacturerNames.LENOVO.equals(brand)){
            marketPackageName = MarketPackageNames.LENOVO_MARKET;
        } else if(ManufacturerNames.QIHOO360.equals(brand)){
            marketPackageName = MarketPackageNames.QIHOO360_MARKET;
        } else if (ManufacturerNames.MEIZU.equals(brand)) {
            marketPackageName = MarketPackageNames.MEIZU_MARKET;
        } else if (ManufacturerNames.HONOR.equals(brand)) {
            marketPackageName = MarketPackageNames.HONOR_MARKET;
        } else if (ManufacturerNames.XIAOLAJIAO.equals(brand)) {
            marketPackageName = MarketPackageNames.XIAOLAJIAO_MARKET;
        } else if (ManufacturerNames.ZTE.equals(brand)) {
            marketPackageName = MarketPackageNames.ZTE_MARKET;
        } else if (ManufacturerNames.NUBIA.equals(brand)) {
            marketPackageName = MarketPackageNames.NUBIA_MARKET;
        }else if (ManufacturerNames.ONEPLUS.equals(brand)) {
            // ONEPLUS reuses OPPO_MARKET, so on those devices launchMarketComment also takes the
            // OAPS comment path.
            marketPackageName = MarketPackageNames.OPPO_MARKET;
        }else if (ManufacturerNames.MEITU.equals(brand)) {
            marketPackageName = MarketPackageNames.MEITU_MARKET;
        }else if (ManufacturerNames.SONY.equals(brand)) {
            marketPackageName = MarketPackageNames.GOOGLE_STORE;
        }else if (ManufacturerNames.GOOGLE.equals(brand)) {
            marketPackageName = MarketPackageNames.GOOGLE_STORE;
        }

        return marketPackageName;
    }

    /**
     * 本机是否安装了某app
     *
     * @param packageName
     * @param context
     * @return
     */
    public final boolean isPackageInstalled(@NonNull String packageName, Context context) {
        // An empty name returns false without querying PackageManager. A null name is not caught
        // here, and length() would throw.
        if ("".equals(packageName) || packageName.length() <=0){
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for basic package info. NameNotFoundException is the not-installed
            // signal and leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }

        return packageInfo != null;
    }

    /**
     * 启动评论页面，失败时改为跳转本应用在应用市场的详情页
     * @return 是否启动成功
     */
    public final boolean launchMarketIntent(Activity activity, Uri uri, String marketPkg, String categoryString){
        try{
            Intent launchIntent = new Intent();
            launchIntent.setAction(Intent.ACTION_VIEW);
            // startMarketActivity always passes Intent.CATEGORY_DEFAULT here.
            launchIntent.addCategory(categoryString);
            launchIntent.setPackage(marketPkg);
            launchIntent.setData(uri);
            activity.startActivityForResult(launchIntent, 100);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            // Any exception, typically ActivityNotFoundException when marketPkg has no matching
            // activity, opens this app's details page through rateApp instead. false is still
            // returned because the requested page was not shown.
            rateApp(activity);
            return false;
        }

    }

    /**
     * 去应用市场评价应用详情
     */
    public boolean launchMarketComment(Activity activity){
        // An empty brand is logged and reported, and the method returns false without opening any
        // store.
        String brand = getPhoneBrand().toUpperCase();
        if (TextUtils.isEmpty(brand)) {
            QLog.debugWithTag(TAG, "\u6ca1\u6709\u8bfb\u53d6\u5230\u624b\u673a\u5382\u5546");
            CrashReporter.postException(new SkipMarketError("\u6ca1\u6709\u8bfb\u53d6\u5230\u624b\u673a\u5382\u5546"));
            return false;
        }
        String marketPkg = "";
        marketPkg = getMarketPackageName(brand);
        String pkgName = activity.getPackageName();
        String marketPrefix = MARKET_DETAILS_PREFIX + pkgName;
        if(MarketPackageNames.VIVO_MARKET.equals(marketPkg)){
            // Only a VIVO_MARKET with version code 5020 or more gets the comment URI. An older or
            // missing store falls through to rateApp.
            if (getPackageVersionCode(activity, MarketPackageNames.VIVO_MARKET) >= MIN_BBK_VERSION_CODE) {

                marketPrefix = marketPrefix + "&th_name=need_comment";
                return startMarketActivity(activity, Uri.parse(marketPrefix), MarketPackageNames.VIVO_MARKET);
            }
        } else if(MarketPackageNames.OPPO_OAPS.equals(marketPkg) || MarketPackageNames.OPPO_MARKET.equals(marketPkg) ) {
            // Both OPPO packages share the oaps comment URI, and OPPO_OAPS is tried first. For
            // example, if OPPO_OAPS is missing (-1) and OPPO_MARKET is 85000, the URI goes to
            // OPPO_MARKET. If both are below 84000, control falls through to rateApp.
            marketPrefix = OAPS_COMMENT_PREFIX + pkgName;
            if (getPackageVersionCode(activity, MarketPackageNames.OPPO_OAPS) >= MIN_OPPO_VERSION_CODE) {
                return startMarketActivity(activity, Uri.parse(marketPrefix), MarketPackageNames.OPPO_OAPS);
            } else if (getPackageVersionCode(activity, MarketPackageNames.OPPO_MARKET) >= MIN_OPPO_VERSION_CODE) {
                return startMarketActivity(activity, Uri.parse(marketPrefix), MarketPackageNames.OPPO_MARKET);
            }
        }
        // Reached for every other brand and for stores below the minimum version. The details page
        // is opened, yet false is returned since no comment page was shown.
        rateApp(activity);
        return false;
    }



    // 华为应用市场优先用schema地址，其次用appId，否则按包名跳转到对应应用市场
    public final void startMarketIntent(Context context, String packageName, String marketPackage) {
        // Branch order sets the HUAWEI_MARKET priority: schema URL first, then appId, then package
        // name. This branch and the appId branch add no FLAG_ACTIVITY_NEW_TASK, unlike the
        // package-name branches.
        if (MarketPackageNames.HUAWEI_MARKET.equals(marketPackage) && !TextUtils.isEmpty(huaweiMarketSchemaUrl)) {
            Uri uri = Uri.parse(huaweiMarketSchemaUrl);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (MarketPackageNames.HUAWEI_MARKET.equals(marketPackage) && !TextUtils.isEmpty(huaweiAppId)) {
            // 用appid
            Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
            intent.setPackage(MarketPackageNames.HUAWEI_MARKET);
            // The extra is huaweiAppId prefixed with "C", so an id of 123456 is sent as "C123456".
            intent.putExtra("appId", "C" + huaweiAppId);
            context.startActivity(intent);
        } else if (MarketPackageNames.HUAWEI_MARKET.equals(marketPackage)) {
            // 用包名
            if (TextUtils.isEmpty(huaweiAppId)) {
                QLog.errorWithTag(TAG, "\u8bf7\u5728string.xml\u914d\u7f6ehuawei_app_id");
            }
            Uri uri = Uri.parse(MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity Context such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (MarketPackageNames.HONOR_MARKET.equals(marketPackage)) {
            Uri uri = Uri.parse(HONOR_MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (MarketPackageNames.XIAOMI_MARKET.equals(marketPackage)) {
            Uri uri = Uri.parse(MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // 其他应用市场的包名
            // 用包名
            if (TextUtils.isEmpty(huaweiAppId)) {
                QLog.errorWithTag(TAG, "\u8bf7\u5728string.xml\u914d\u7f6ehuawei_app_id");
            }

            Uri uri = Uri.parse(MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 启动应用详情，指定的应用市场不存在时改用通用方式跳转
     *
     * @param context       the context of caller Activity or whose
     * @param packageName   应用包名
     * @param mark          应用商店App的Packagename
     */
    public final void tryStartMarket(Context context, String packageName, String mark) {
        try {
            // ActivityNotFoundException here means the pinned store cannot handle the intent, so
            // the details URI is retried unpinned. Any other exception is only reported.
            startMarketIntent(context, packageName, mark);
        } catch (ActivityNotFoundException e) {
            QLog.debugWithTag(TAG, "\u8981\u8df3\u8f6c\u7684\u5e94\u7528\u5e02\u573a\u4e0d\u5b58\u5728");
            startGenericMarket(context, packageName);
        } catch (Exception e) {
            CrashReporter.postException(new SkipMarketError(e));
        }
    }

    /**
     * 根据包名启动应用详情
     *
     * @param context     context
     * @param packageName app的包名
     */
    public final void startGenericMarket(Context context, String packageName) {
        try {
            // No setPackage here, so the system picks any activity that handles market URIs. If
            // none exists, the failure is logged and reported, not thrown.
            Uri uri = Uri.parse(MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QLog.debugWithTag(TAG, "\u8981\u8df3\u8f6c\u7684\u5e94\u7528\u5e02\u573a\u4e0d\u5b58\u5728");
            CrashReporter.postException(new SkipMarketError(e));
        } catch (Exception e1) {
            CrashReporter.postException(new SkipMarketError(e1));
        }
    }

    /**
     * 本应用评价
     * @param context
     */
    public void rateApp(Context context) {
        // Delegates with this app's own package name. goToAppMarket first reloads both static
        // store settings from resources.
        goToAppMarket(context, context.getPackageName());
    }

    /**
     * 在指定应用商城打开应用详情
     *
     * @param context       the context of caller Activity or whose
     * @param packageName   应用包名
     * @param mark          应用商店App的Packagename
     */
    public void openMarketSafely(Context context, String packageName, String mark) {
        // tryStartMarket already catches Exception from startMarketIntent and startGenericMarket.
        // These handlers are an outer guard around it.
        try {
            tryStartMarket(context, packageName, mark);
        } catch (ActivityNotFoundException e) {
            QLog.debugWithTag(TAG, "\u8981\u8df3\u8f6c\u7684\u5e94\u7528\u5e02\u573a\u4e0d\u5b58\u5728");
            CrashReporter.postException(new SkipMarketError(e));
        } catch (Exception e1) {
            CrashReporter.postException(new SkipMarketError(e1));
        }
    }

    /**
     * 跳转到某应用商店内的应用页面
     *
     * @param context     应用调用的上下文
     * @param packageName 应用包名，如果huaweiAppId有值，则packageName为无效字段；跳转到第三方应用市场，huaweiAppId也是无效字段
     * @return 是否启动应用市场成功
     */
    public boolean goToAppMarket(Context context, String packageName) {
        try {
            // Both static settings are overwritten from string resources on every call. A value
            // set earlier by goToMarketWithAppId does not survive into this path.
            setHuaweiAppId(context.getString(R.string.huawei_app_id));
            setHuaweiMarketSchemaUrl(context.getString(R.string.huawei_market_schema_url));
            String brand = getPhoneBrand().toUpperCase();
            if (TextUtils.isEmpty(brand)) {
                QLog.debugWithTag(TAG, "\u6ca1\u6709\u8bfb\u53d6\u5230\u624b\u673a\u5382\u5546");
                CrashReporter.postException(new SkipMarketError("\u6ca1\u6709\u8bfb\u53d6\u5230\u624b\u673a\u5382\u5546"));
                return false;
            }

            String marketPackageName = getMarketPackageName(brand);
            QLog.debugWithTag(TAG, "marketPackageName : " + marketPackageName);

            // An unmatched brand tries BAIDU_STORE, then QQ_MARKET, if installed. If neither is
            // installed, the empty package name is still passed on to openMarketSafely.
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (isMarketInstalled(context, MarketPackageNames.BAIDU_STORE)) {
                    // 百度应用市场
                    openMarketSafely(context, packageName, MarketPackageNames.BAIDU_STORE);
                    return true;
                } else if (isMarketInstalled(context, MarketPackageNames.QQ_MARKET)) {
                    // 应用宝
                    openMarketSafely(context, packageName, MarketPackageNames.QQ_MARKET);
                    return true;
                }

            }
            openMarketSafely(context, packageName, marketPackageName);
            // true only means the jump was handed to openMarketSafely. That method swallows its
            // own failures, so true does not prove a store opened.
            return true;
        } catch (ActivityNotFoundException e) {
            QLog.debugWithTag(TAG, "\u8981\u8df3\u8f6c\u7684\u5e94\u7528\u5e02\u573a\u4e0d\u5b58\u5728");
            CrashReporter.postException(new SkipMarketError(e));
        } catch (Exception e1) {
            CrashReporter.postException(new SkipMarketError(e1));
        }

        return false;
    }

    /**
     * 跳到指定APP内指定应用市场
     *
     * @param context       应用调用的上下文
     * @param packageName   应用包名，如果huaweiAppId有值，则packageName为无效字段；跳转到第三方应用市场，huaweiAppId也是无效字段
     * @param businessAppid 某些厂商按应用id编号
     * @return 是否启动应用市场成功
     */
    public boolean goToMarketWithAppId(Context context, String packageName, String businessAppid) {
        try {

            // Only huaweiAppId is set here. huaweiMarketSchemaUrl keeps whatever the last
            // goToAppMarket loaded, and a non-empty schema URL still wins over this appId.
            setHuaweiAppId(businessAppid);
            String brand = getPhoneBrand().toUpperCase();
            if (TextUtils.isEmpty(brand)) {
                QLog.debugWithTag(TAG, "\u6ca1\u6709\u8bfb\u53d6\u5230\u624b\u673a\u5382\u5546");
                CrashReporter.postException(new SkipMarketError("\u6ca1\u6709\u8bfb\u53d6\u5230\u624b\u673a\u5382\u5546"));
                return false;
            }
            String marketPackageName = getMarketPackageName(brand);
            QLog.debugWithTag(TAG, "marketPackageName : " + marketPackageName);
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (isMarketInstalled(context, MarketPackageNames.BAIDU_STORE)) {
                    // 百度应用市场
                    openMarketSafely(context, packageName, MarketPackageNames.BAIDU_STORE);
                    return true;
                } else if (isMarketInstalled(context, MarketPackageNames.QQ_MARKET)) {
                    // 应用宝
                    openMarketSafely(context, packageName, MarketPackageNames.QQ_MARKET);
                    return true;
                }

            }
            openMarketSafely(context, packageName, marketPackageName);
            return true;
        } catch (ActivityNotFoundException e) {
            QLog.debugWithTag(TAG, "\u8981\u8df3\u8f6c\u7684\u5e94\u7528\u5e02\u573a\u4e0d\u5b58\u5728");
            CrashReporter.postException(new SkipMarketError(e));
        } catch (Exception e1) {
            CrashReporter.postException(new SkipMarketError(e1));
        }
        return false;
    }

    public final String getPhoneBrand() {
        // Uses Build.BRAND, not Build.MANUFACTURER. Callers upper-case it before matching
        // ManufacturerNames.
        return Build.BRAND;
    }

    public final boolean isMarketInstalled(Context context, String marketPackageName) {
        // Alias for isPackageInstalled with the arguments in the other order.
        return isPackageInstalled(marketPackageName, context);
    }


    public final boolean startMarketActivity(Activity activity, Uri uri, String marketPkg) {
        // On failure, launchMarketIntent opens this app's details page through rateApp and returns
        // false.
        return launchMarketIntent(activity, uri, marketPkg, Intent.CATEGORY_DEFAULT);
    }

    public final void setHuaweiAppId(String id) {
        // Writes the static field, so the value is seen by every instance and every later call.
        huaweiAppId = id;
    }

    public final void setHuaweiMarketSchemaUrl(String url) {
        huaweiMarketSchemaUrl = url;
    }
}
