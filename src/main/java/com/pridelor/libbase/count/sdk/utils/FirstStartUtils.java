/*
 * Reports whether the app is starting for the first time by keeping a boolean in private
 * SharedPreferences. The first call with a context returns true and stores false, so later calls
 * return false until the app's data is cleared.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首次启动检测工具
 * First start detection utilities
 */
public class FirstStartUtils {
    public static final String PREFS_NAME = "countly_prefs";
    public static final String KEY_FIRST_START = "is_first_start";
    
    /**
     * 检查并标记首次启动
     */
    public static boolean checkAndMarkFirstStart(Context context) {
        // A null context returns false, so it never counts as a first start and nothing is stored.
        if (context == null) {
            return false;
        }
        
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean isFirstStart = prefs.getBoolean(KEY_FIRST_START, true);
        
        if (isFirstStart) {
            // apply updates the in-memory preferences at once, so an immediate second call already
            // reads false.
            prefs.edit().putBoolean(KEY_FIRST_START, false).apply();
        }
        
        return isFirstStart;
    }
}
