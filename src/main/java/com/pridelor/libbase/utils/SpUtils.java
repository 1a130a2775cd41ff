/*
 * Caches one SharedPreferences wrapper per file name and exposes typed getters and setters. init
 * must be called before any instance is created, or the constructors throw. getInstance maps blank
 * names to one default file and builds each wrapper at most once. Each put, remove and clear goes
 * through an Internal variant that uses apply by default and commit when its flag is true.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences 工具类封装。支持 int、string、boolean、float、long、StringSet 的存取。
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class SpUtils {
    // Keyed by name only, so the mode of the first getInstance call for a name wins; a later call
    // with another mode gets that first instance.
    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();
    public SharedPreferences prefs;
    // Stored as passed to init and shared by every later constructor call; replacing it does not
    // change instances already built.
    public static Context appContext;

    // Calling a constructor directly bypasses the instances cache.
    public SpUtils(String spName) {
        if (appContext == null) {
            throw new NullPointerException("请先调用 SPUtils.init(Context context)");
        }
        prefs =
                appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public SpUtils(String spName, int mode) {
        if (appContext == null) {
            throw new NullPointerException("请先调用 SPUtils.init(Context context)");
        }
        prefs =
                appContext.getSharedPreferences(spName, mode);
    }

    public static SpUtils getDefaultInstance() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstanceByName(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String spName, int mode) {
        // Null, empty and whitespace-only names all share the default file, so
        // getDefaultInstance() and getInstanceByName("  ") return the same object.
        if (isBlank(spName)) {
            spName = "qnet_shared_data";
        }
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            // The second lookup under the lock stops two threads that both missed above from
            // creating separate wrappers for one name.
            synchronized (SpUtils.class) {
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        SpUtils.appContext = context;
    }

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        // Uses Character.isWhitespace, so a string of only tabs and spaces counts as blank.
        for (int i = 0, length = s.length(); i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static SpUtils getDefaultInstanceWithMode(int mode) {
        return getInstance("", mode);
    }

    public void putInt(@NonNull String key, int value) {
        putIntInternal(key, value, false);
    }

    public void putIntInternal(@NonNull String key, int value, boolean immediate) {
        if (immediate) {
            // commit writes on the calling thread and its success result is dropped; apply updates
            // memory at once and writes in the background.
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public int getInt(@NonNull String key) {
        // A stored -1 and a missing key both return -1; use contains or getIntWithDefault to tell
        // them apart.
        return getIntWithDefault(key, -1);
    }

    public int getIntWithDefault(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putLong(@NonNull String key, long value) {
        putLongInternal(key, value, false);
    }

    public void putLongInternal(@NonNull String key, long value, boolean immediately) {
        if (immediately) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public long getLong(@NonNull String key) {
        // The -1L default has the same ambiguity as getInt.
        return getLongWithDefault(key, -1L);
    }

    public long getLongWithDefault(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putString(@NonNull String key, String value) {
        putStringInternal(key, value, false);
    }

    public void putStringInternal(@NonNull String key, String value, boolean immediately) {
        if (immediately) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringSet(@NonNull String key, Set<String> value) {
        putStringSetInternal(key, value, false);
    }

    public void putStringSetInternal(@NonNull String key, Set<String> value, boolean immediately) {
        if (immediately) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    public String getString(@NonNull String key) {
        // Missing keys read as the empty string.
        return getStringWithDefault(key, "");
    }

    public String getStringWithDefault(@NonNull String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBooleanInternal(key, value, false);
    }

    public void putBooleanInternal(@NonNull String key, boolean value, boolean immediately) {
        if (immediately) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public Set<String> getStringSet(@NonNull String key) {
        // The default is an immutable empty set, so adding to the result for a missing key throws.
        return getStringSetWithDefault(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSetWithDefault(@NonNull String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void remove(@NonNull String key) {
        removeInternal(key, false);
    }

    public void removeInternal(@NonNull String key, boolean immediately) {
        if (immediately) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    // Removes every key in this file only; other named instances are untouched.
    public void clear() {
        clearInternal(false);
    }

    public void clearInternal(boolean immediately) {
        if (immediately) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void putFloat(@NonNull String key, float value) {
        putFloatInternal(key, value, false);
    }

    public void putFloatInternal(@NonNull String key, float value, boolean immediately) {
        if (immediately) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public float getFloat(@NonNull String key) {
        // -1F is returned for a missing key.
        return getFloatWithDefault(key, -1F);
    }

    public float getFloatWithDefault(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key) {
        // A missing key and a stored false both read as false.
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
