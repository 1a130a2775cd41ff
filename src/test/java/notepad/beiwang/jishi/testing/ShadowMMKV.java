/*
 * Swaps MMKV's native calls for maps. Each id gets a numbered handle on first use, and every
 * encode or decode lands in the map kept for that handle. Static methods hand out handles.
 * Instance methods either receive the handle as an argument or read it from the real MMKV object.
 * Values are kept as the boxed objects given, so each read checks the type before returning it.
 */
package notepad.beiwang.jishi.testing;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MMKV (served) keeps its data in a native library that exists only for Android devices, not for the JVM that
 * Robolectric runs on. This shadow stands in for the native part alone: one in-memory key-value store per MMKV id,
 * emptied between tests. The library's Java code above it runs as it is. Registered in robolectric.properties.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    /**
     * Handles count up from 1 in order of first use: the first id asked for gets 1, the next 2. An
     * id asked for again gets its old handle back.
     */
    private static final Map<String, Long> HANDLES = new ConcurrentHashMap<>();
    /**
     * A handle's store is made on its first read or write, so an unknown handle reads as empty
     * rather than failing.
     */
    private static final Map<Long, Map<String, Object>> STORES = new ConcurrentHashMap<>();

    /**
     * Clearing HANDLES as well as STORES means handle numbering starts again at 1 in the next
     * test.
     */
    @Resetter
    public static void reset() {
        HANDLES.clear();
        STORES.clear();
    }

    private static Map<String, Object> store(long handle) {
        return STORES.computeIfAbsent(handle, h -> new ConcurrentHashMap<>());
    }

    private static long handle(String id) {
        return HANDLES.computeIfAbsent(id, k -> (long) HANDLES.size() + 1);
    }

    /**
     * No native library is loaded; only MMKV's static rootDir is set, and the same directory goes
     * back to the caller.
     */
    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel level) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath) {
        return handle(id);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String id, int size, int mode, String cryptKey) {
        return handle(id);
    }

    /**
     * The default instance is just the id "mmkv.default", so it shares a store with getMMKVWithID
     * for that id.
     */
    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @RealObject
    private MMKV real;

    /**
     * For native methods that take no handle argument, the handle comes from the wrapped MMKV
     * object's nativeHandle field.
     */
    private long handleOf() {
        return ReflectionHelpers.getField(real, "nativeHandle");
    }

    @Implementation
    protected boolean encodeBool(long h, String key, boolean value) { store(h).put(key, value); return true; }

    @Implementation
    protected boolean decodeBool(long h, String key, boolean def) { Object v = store(h).get(key); return v instanceof Boolean ? (Boolean) v : def; }

    @Implementation
    protected boolean encodeInt(long h, String key, int value) { store(h).put(key, value); return true; }

    /**
     * Any Number is accepted, so writing and reading with different widths converts: encodeInt(h,
     * "k", 5) then decodeLong gives 5L. A Boolean or String under the key yields the default.
     */
    @Implementation
    protected int decodeInt(long h, String key, int def) { Object v = store(h).get(key); return v instanceof Number ? ((Number) v).intValue() : def; }

    @Implementation
    protected boolean encodeLong(long h, String key, long value) { store(h).put(key, value); return true; }

    @Implementation
    protected long decodeLong(long h, String key, long def) { Object v = store(h).get(key); return v instanceof Number ? ((Number) v).longValue() : def; }

    @Implementation
    protected boolean encodeFloat(long h, String key, float value) { store(h).put(key, value); return true; }

    @Implementation
    protected float decodeFloat(long h, String key, float def) { Object v = store(h).get(key); return v instanceof Number ? ((Number) v).floatValue() : def; }

    @Implementation
    protected boolean encodeDouble(long h, String key, double value) { store(h).put(key, value); return true; }

    @Implementation
    protected double decodeDouble(long h, String key, double def) { Object v = store(h).get(key); return v instanceof Number ? ((Number) v).doubleValue() : def; }

    @Implementation
    protected boolean encodeString(long h, String key, String value) {
        // ConcurrentHashMap holds no null values, so writing null removes the key, and a later
        // decodeString returns its default.
        if (value == null) store(h).remove(key); else store(h).put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(long h, String key, String def) { Object v = store(h).get(key); return v instanceof String ? (String) v : def; }

    @Implementation
    protected boolean encodeSet(long h, String key, String[] value) {
        // The array is copied on the way in and on the way out, so changing a written or read
        // array never alters the stored value.
        if (value == null) store(h).remove(key); else store(h).put(key, value.clone());
        return true;
    }

    /**
     * An absent key, or one holding another type, gives null rather than an empty array.
     */
    @Implementation
    protected String[] decodeStringSet(long h, String key) { Object v = store(h).get(key); return v instanceof String[] ? ((String[]) v).clone() : null; }

    @Implementation
    protected boolean encodeBytes(long h, String key, byte[] value) {
        if (value == null) store(h).remove(key); else store(h).put(key, value.clone());
        return true;
    }

    @Implementation
    protected byte[] decodeBytes(long h, String key) { Object v = store(h).get(key); return v instanceof byte[] ? ((byte[]) v).clone() : null; }

    @Implementation
    protected boolean containsKey(long h, String key) { return store(h).containsKey(key); }

    @Implementation
    protected long count(long h) { return store(h).size(); }

    @Implementation
    protected void removeValueForKey(long h, String key) { store(h).remove(key); }

    @Implementation
    protected String[] allKeys() { return store(handleOf()).keySet().toArray(new String[0]); }

    @Implementation
    protected void removeValuesForKeys(String[] keys) { store(handleOf()).keySet().removeAll(new HashSet<>(Arrays.asList(keys))); }

    @Implementation
    protected void clearAll() { store(handleOf()).clear(); }

    @Implementation
    protected String mmapID() {
        long h = handleOf();
        // A handle that no id maps to, as after reset, gives null.
        return HANDLES.entrySet().stream().filter(e -> e.getValue() == h).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
