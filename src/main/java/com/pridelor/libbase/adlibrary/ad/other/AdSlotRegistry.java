/*
 * Singleton map that stores ad listeners under generated string keys, so an activity that only
 * receives a key through an Intent extra can find its listener again. register stores a listener
 * and returns its key, getListener reads it, and unregister drops it; all callers share one plain
 * HashMap.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdSlotRegistry {
    private AdSlotRegistry() {}

    /**
     * Nested holder whose class initialization creates the single instance the first time
     * getInstance reads it.
     */
    public static class InstanceHolder {
        public static final AdSlotRegistry INSTANCE = new AdSlotRegistry();
    }

    public static AdSlotRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 保存监听器，key 用 UUID 避免冲突
    public final Map<String, QAdSlot.AdInteractionListener> listenersByKey = new HashMap<>();

    /**
     * 生成唯一 key
     */
    public final String generateKey() {
        String key;
        do {
            // The key is a millisecond time prefix plus a random UUID, and the loop tries again
            // only if that key is already stored.
            key = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        } while (listenersByKey.containsKey(key)); // 防碰撞
        return key;
    }

    /**
     * 注册监听器
     * @param listener 广告监听器
     * @return 唯一 key
     */
    public String register(QAdSlot.AdInteractionListener listener) {
        String key = generateKey();
        // Registering the same listener twice gives it two keys; a null listener is stored too and
        // later reads the same as an absent key.
        listenersByKey.put(key, listener);
        return key;
    }

    /**
     * 取出监听器
     */
    public QAdSlot.AdInteractionListener getListener(String key) {
        return listenersByKey.get(key);
    }

    /**
     * 移除监听器，防止内存泄漏
     */
    public void unregister(String key) {
        listenersByKey.remove(key);
    }
}
