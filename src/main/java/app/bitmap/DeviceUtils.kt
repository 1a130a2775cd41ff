/*
 * Static helpers that answer device questions: carrier country, whether this app's process is in
 * the foreground, brand and model checks, widget pinning support and installer checks. No method
 * keeps state; each call reads system services or Build fields again, so call order does not
 * matter. canPinWidget combines a brand deny list, including isXiaomiDevice, with AppWidgetManager
 * queries.
 */
package app.bitmap

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.pridelor.libbase.utils.PackageUtils

object DeviceUtils {
    //获取所在国家或地区的ISO，根据运营商
    @JvmStatic
    fun getCountryCode(context: Context): String {
        val sp = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Network country ISO is tried first and SIM country ISO second; if both are empty the
        // result is an empty string, never null.
        var countryCode = sp.networkCountryIso
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = sp.simCountryIso
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = ""
        }
        return countryCode
    }

//    判断应用是否在前台
    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses
            // Only a process named exactly like the package counts, so suffixed secondary
            // processes never match; a null process list throws inside the try and ends as false.
            for (process in processes) {
                if (process.processName == context.packageName &&
                    process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断当前设备是否是小米设备
     */
    @JvmStatic
    fun isXiaomiDevice(): Boolean {
        // Substring match on the lowercased brand, so any brand containing one of the three tokens
        // counts.
        val brand = Build.BRAND.lowercase()
        return brand.contains("xiaomi") || 
               brand.contains("redmi") || 
               brand.contains("poco")
    }

    /**
     * 检测设备是否支持添加小部件
     * 注意：在OPPO/一加/realme/vivo/小米等品牌设备上，此方法直接返回false
     * @param context 上下文
     * @return 是否可以添加小部件
     */
    @JvmStatic
    fun canPinWidget(context: Context?): Boolean {
        // Pin requests need API 26 (O) or later; a null context also returns false.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }

        // The brand deny list is checked before any system call, so listed brands get false even
        // when the launcher supports pinning.
        val currentBrand = Build.BRAND.lowercase()
        
        // 这些品牌不支持添加小部件
        if (currentBrand.contains("oppo") || 
            currentBrand.contains("oneplus") || 
            currentBrand.contains("realme") || 
            currentBrand.contains("iqoo") || 
            currentBrand.contains("jovi") || 
            currentBrand.contains("vivo") ||
            isXiaomiDevice()) {
            return false
        }

        // 其他品牌按正常逻辑处理
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // True only when pinning is supported and at least one widget provider is installed;
            // supported with zero providers still yields false.
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                val providers = appWidgetManager.installedProviders
                return providers != null && providers.size > 0
            }
        } catch (e: RuntimeException) {
            // 捕获可能的运行时异常
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断是否支持PinAppWidget功能
     * @param context 上下文
     * @return 是否支持PinAppWidget功能
     */
    @JvmStatic
    fun isPinWidgetSupported(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        // Reports only the launcher's pin support, without canPinWidget's brand filter or provider
        // count.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        return appWidgetManager.isRequestPinAppWidgetSupported
    }

    /**
     * 判断是否是Pixel设备
     */
    @JvmStatic
    fun isPixelDevice(): Boolean {
        val deviceModel = Build.MODEL?.lowercase()
        return deviceModel?.contains("pixel") == true
    }

    /**
     * 判断是否是三星设备
     */
    @JvmStatic
    fun isSamsungDevice(): Boolean {
        return Build.MODEL.lowercase().contains("samsung")
    }

    /**
     * 是否卓易应用平台
     */
    @JvmStatic
    fun isZhuoyiAppStore(context: Context): Boolean {
        // A null installer name compares unequal, giving false.
        return "com.zhuoyi.appstore.lite" == PackageUtils.getInstallerPackageName(context)
    }

    /**
     * 是否受限的应用市场（不引导到小部件设置）
     */
    @JvmStatic
    fun isRestrictedAppStore(context: Context): Boolean {
        // Restricted stores are exactly those matched by isZhuoyiAppStore.
        return isZhuoyiAppStore(context)
    }
}
