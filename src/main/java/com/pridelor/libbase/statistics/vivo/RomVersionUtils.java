/*
 * Derives a ROM version string from system properties, read through SystemProperties.get(key,
 * default) by reflection. getRomVersion checks three cases in order and takes the first that
 * applies. It stores a non-empty result in cachedRomVersion, which later calls return at once. An
 * empty result is not cached, so the next call repeats the lookups. On any exception the stack
 * trace is printed and the cached value, normally "", is returned.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomVersionUtils {
    public static final String CUSTOMIZE_BBK_PROPERTY = "ro.product.customize.bbk";
    public static final String MODEL_PROPERTY = "ro.vivo.product.model";
    public static String cachedRomVersion = "";

    /**
     * getDeclaredMethod searches only cls itself, not its superclasses. setAccessible lets invoke
     * reach the method even if it is not public.
     */
    public static Method getDeclaredMethodAccessible(Class<?> cls, String name, Class<?>... parameterTypes) throws Exception {
        Method declaredMethod = cls.getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    public static String getRomVersion() {
        String propertyValue;
        if (!TextUtils.isEmpty(cachedRomVersion)) {
            return cachedRomVersion;
        }
        try {
            Method declaredMethodAccessible = getDeclaredMethodAccessible(Class.forName("android.os.SystemProperties"), "get", new Class[]{String.class, String.class});
            // Each read passes a default that is returned when the key is unset. So "no" stands
            // for an absent key, and Build.DISPLAY is the fallback version.
            if ("yes".equals(declaredMethodAccessible.invoke(null, new Object[]{"ro.vivo.net.entry", "no"}))) {
                cachedRomVersion = (String) declaredMethodAccessible.invoke(null, new Object[]{"ro.build.netaccess.version", Build.DISPLAY});
            } else {
                propertyValue = (String) declaredMethodAccessible.invoke(null, new Object[]{"ro.vivo.op.entry", "no"});
                if (TextUtils.isEmpty(propertyValue) ? false : propertyValue.contains("CMCC_RW") || "CMCC".equals(propertyValue)) {
                    cachedRomVersion = (String) declaredMethodAccessible.invoke(null, new Object[]{"ro.vivo.op.entry.version", Build.DISPLAY});
                } else {
                    String bbkVersion = (String) declaredMethodAccessible.invoke(null, new Object[]{"ro.build.version.bbk", Build.DISPLAY});
                    propertyValue = (String) declaredMethodAccessible.invoke(null, new Object[]{CUSTOMIZE_BBK_PROPERTY, "N"});
                    // Carrier-customized builds get a carrier tag inserted into the version string
                    if (bbkVersion.indexOf("_") >= 0) {
                        if ("CN-YD".equals(propertyValue)) {
                            if ("PD1421".equals(declaredMethodAccessible.invoke(null, new Object[]{MODEL_PROPERTY, "unknown"}))) {
                                bbkVersion = bbkVersion.replaceFirst("PD1421D", "PD1421L");
                            } else {
                                bbkVersion = bbkVersion.replaceFirst("_", "-YD_");
                            }
                        } else if ("CN-DX".equals(propertyValue)) {
                            // replaceFirst inserts the tag at the first underscore only. Example:
                            // "A_1.0" becomes "A-DX_1.0" here.
                            bbkVersion = bbkVersion.replaceFirst("_", "-DX_");
                        } else if ("CN-YD-A".equals(propertyValue)) {
                            bbkVersion = bbkVersion.replaceFirst("_", "-YD-A_");
                        } else if ("CN-YD-B".equals(propertyValue)) {
                            bbkVersion = bbkVersion.replaceFirst("_", "-YD-B_");
                        }
                    }
                    // Any other customize value, or a version with no underscore, is stored
                    // unchanged.
                    cachedRomVersion = bbkVersion;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachedRomVersion;
    }
}
