/*
 * Decides whether push can be used on this device from its brand, SDK level and, for listed
 * models, a custom OS version. isPushSupported branches on Build.BRAND. At one exact SDK level per
 * brand, it defers to a model-list check plus isCustomOsMatch, which reads a system property by
 * reflection and parses its trailing number with extractVersion. Brands not matched, and any
 * exception, give false; exceptions are also sent to CrashReporter.
 */
package com.pridelor.libbase.vendorcheck.push;

import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.exception.PushLogException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于识别手机是否支持推送
 */
public class PushSupportChecker {

    // vivo定制系统版本属性
    public static final String VIVO_VERSION_PROP = "ro.vivo.os.build.display.id";
    // OPPO 定制系统版本属性
    public static final String OPPO_VERSION_PROP = "ro.build.version.opporom";

    /**
     * 需要校验定制系统版本的vivo机型
     */
    public final static String[] VIVO_MODELS = {
            "V2270A",
            "V2230EA",
            "V2133A",
            "V2109",
            "V2036",
            "V2047A"
    };

    /**
     * 需要校验定制系统版本的oppo机型
     */
    public final static String[] OPPO_MODELS = {
            "CPH2583",
            "OPD2201",
            "PHN110",
            "PJJ110",
            "PJA110",
            "PFFM10",
            "PHK110"};

    /***
     * 使用正则表达式提取结尾的版本号，仅包含：数字和点，并以数字结尾
     * @return 版本号，提取失败返回 -1
     */
    public static double extractVersion(String versionStr) {
        // A null input throws inside matcher and lands in the catch, so it returns -1 the same way
        // an unmatched string does.
        try {
            // 仅包含：数字和点，并以数字结尾
            Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?)(\\.\\d+)*$");
            Matcher matcher = pattern.matcher(versionStr);
            // find takes the earliest start where the number runs to the end; for example,
            // "abc_3.5" gives 3.5, while "V2.5_13" gives 13, because "2.5" is not followed by the
            // end of the string.
            if (matcher.find()) {
                QLog.debug("extractVersion_匹配到定制系统版本：" + Build.BRAND + "_" + Build.MODEL);
                // Only the major and minor parts are parsed, so "1.2.3" gives 1.2.
                return Double.parseDouble(matcher.group(1));
            }
            QLog.debug("extractVersion_没有匹配到定制系统版本：" + Build.BRAND + "_" + Build.MODEL);
        } catch (Exception e) {
            CrashReporter.postException(new PushLogException("extractVersion_获取定制系统版本报错：" + e.getMessage()));
        }
        return -1;
    }

    /**
     * 判断是否允许使用推送 小米全部返回true
     */
    public static boolean isPushSupported() {
        try {
            String brand = Build.BRAND;
            QLog.debug("isPush：" + brand + "_" + Build.MODEL);
            // At API 33 the model list and OS version decide; below 33 it is supported; above 33
            // it falls through to false.
            if (brand.equalsIgnoreCase("VIVO")) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk == Build.VERSION_CODES.TIRAMISU) {
                    if (isVivoPushSupported()) {
                        return true;
                    }
                } else if (sdk < Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }
            } else if (brand.equalsIgnoreCase("HONOR") || brand.equalsIgnoreCase("HUAWEI")) {
                // For these two brands, only levels below API 33 are supported, with no model
                // check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }
            } else if (brand.equalsIgnoreCase("OPPO")) {
                int sdk = Build.VERSION.SDK_INT;
                // This brand uses API 35 as its cut-off: 35 needs the model and OS check, lower is
                // supported, higher gives false.
                if (sdk == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (isOppoPushSupported()) {
                        return true;
                    }
                } else if (sdk < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    return true;
                }
            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postException(new PushLogException("isPush方法报错：" + e.getMessage()));
        }
        return false;
    }

    /**
     * 是否指定定制系统版本
     */
    public static boolean isCustomOsMatch(String propertyKey) {
        try {
            // SystemProperties.get is a hidden static platform method, reached by reflection; for
            // a static method the receiver passed to invoke is ignored.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
            String version = (String) getMethod.invoke(systemProperties, propertyKey);
            // No value for the property counts as a match.
            if (TextUtils.isEmpty(version)) {
                QLog.debug("isSpecifyOs_指定的手机没获取到定制系统版本，直接上报");
                return true;
            }
            double currentVersion = extractVersion(version);
            QLog.debug("gisSpecifyOs:" + version + "----extractVersion:" + currentVersion);
            // -1 is also below 4, so an unparsed version matches whether or not it contains
            // "OCEAN"; only a parsed version of 4 or more, or an exception, returns false.
            if (currentVersion == -1 && version.contains("OCEAN")) {
                // 未解析出版本号，但属于 OCEAN 系统
                return true;
            } else {
                if (currentVersion < 4) {
                    return true;
                }
            }
        } catch (Exception e) {
            CrashReporter.postException(new PushLogException("isSpecifyOs_获取定制系统版本报错：" + e.getMessage()));
        }
        return false;
    }

    /**
     * 检查是否匹配vivo支持的手机
     */
    public static boolean isVivoPushSupported() {
        // The model must be in VIVO_MODELS before the system property is read at all, since &&
        // short-circuits.
        return Arrays.asList(VIVO_MODELS).contains(Build.MODEL) && isCustomOsMatch(VIVO_VERSION_PROP);
    }

    /**
     * 检查是否匹配oppo支持的手机
     */
    public static boolean isOppoPushSupported() {
        return Arrays.asList(OPPO_MODELS).contains(Build.MODEL) && isCustomOsMatch(OPPO_VERSION_PROP);
    }
}
