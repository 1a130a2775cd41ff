/*
 * Stores one LogConfig as a Gson JSON string under a single key in private SharedPreferences, and
 * can read it back or remove it. Reads return null rather than throwing when there is no context,
 * nothing is stored, or the stored JSON cannot be parsed.
 */
package com.pridelor.libbase.qlog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;

public class LogConfigStore {

    public static final String PREFS_NAME = "log_config_sp";
    public static final String KEY_CONFIG = "log_config_key_new";

    /**
     * 保存配置到 SP
     */
    public static void saveConfig(Context context, LogConfig config) {
        // A null context or config is ignored silently, which leaves any earlier saved value in
        // place.
        if (config == null || context == null) return;

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(config);
        // apply() writes to disk in the background, but a getConfig called right after still sees
        // the new value from memory.
        sp.edit().putString(KEY_CONFIG, json).apply();
    }

    /**
     * 从 SP 读取配置
     */
    public static LogConfig getConfig(Context context) {
        if (context == null) return null;

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_CONFIG, null);
        if (json == null) return null;

        try {
            Gson gson = new Gson();
            return gson.fromJson(json, LogConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除配置
     */
    public static void clearConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(KEY_CONFIG).apply();
    }
}
