/*
 * Reads Android system properties through the hidden SystemProperties.get(String), found once by
 * reflection. getProperty gives the default whenever the method is missing, the call throws, or
 * the result is null.
 */
package com.pridelor.libbase.utils;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    /**
     * Resolved at class initialisation; a null here makes every getProperty return its default.
     */
    public static final Method getMethod = lookupGetMethod();

    public static String getProperty(String key, String defaultValue) {
        if (getMethod != null) {
            try {
                String result = (String) getMethod.invoke(null, key);
                if (result != null){
                    return result;
                } else {
                    return defaultValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static Method lookupGetMethod() {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return get;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
