/*
 * Keeps a shared log map capped at maxSize entries; it is ordered by access, so each insert beyond
 * the cap evicts the least recently used entry.
 */
package com.pridelor.libbase.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogMapUtils {
    //获取所有的日志
    public static LinkedHashMap<String, String> getCache() {
        return InstanceHolder.getCache();
    }

    public final void reset() {

    }

    public static class InstanceHolder {
        public static int maxSize = 30;
        public static LinkedHashMap<String, String> cache = new LinkedHashMap<String, String>(
                maxSize / 2, 0.5f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                // Removes at most one entry per insert, so lowering maxSize shrinks the map only
                // gradually.
                return size() > InstanceHolder.getMaxSize();
            }
        };

        public static LinkedHashMap getCache() {
            return cache;
        }

        public static int getMaxSize() {
            return maxSize;
        }
    }
}
