/*
 * Reads the device's total and available RAM from ActivityManager and returns both as gigabyte
 * strings with two decimals. When the context or the service is missing, the defaults of "0.00"
 * come back.
 */
package com.pridelor.libbase.count.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

/**
 * 内存工具类
 * Memory utilities
 */
public class MemoryUtils {
    
    public static class MemoryStats {
        public String totalMemory = "0.00";
        public String availableMemory = "0.00";
    }
    
    /**
     * 读取内存统计信息
     */
    public static MemoryStats readMemoryStats(Context context) {
        MemoryStats stats = new MemoryStats();
        
        if (context == null) {
            return stats;
        }
        
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        
        if (am == null) {
            return stats;
        }
        
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        
        stats.totalMemory = formatGigabytes(mi.totalMem);
        stats.availableMemory = formatGigabytes(mi.availMem);
        
        return stats;
    }
    
    /**
     * 格式化内存大小为GB
     */
    public static String formatGigabytes(long usage) {
        // Bytes are divided by 1024 three times. For example, 4294967296 gives 4.00 and 1610612736
        // gives 1.50. Locale.US keeps a dot as the decimal separator whatever the device locale
        // is.
        return String.format(Locale.US, "%.2f", usage / 1024f / 1024f / 1024f);
    }
}
