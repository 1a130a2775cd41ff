/*
 * Persists an object in MMKV as two strings: the Gson JSON under keyName and the runtime class
 * name under keyName + ".class". get rebuilds the object with Class.forName on read.
 */
package config;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/**
 * A stored object: its JSON and its class under key keyName in the key-value group groupName (null
 * until set).
 */
public class ObjectConfig<T> {
    private static final Gson GSON = new Gson();
    private final String groupName;
    private final String keyName;

    public ObjectConfig(String groupName, String keyName) {
        this.groupName = groupName;
        this.keyName = keyName;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        MMKV mmkv = MMKV.mmkvWithID(groupName);
        String type = mmkv.decodeString(keyName + ".class", null);
        String json = mmkv.decodeString(keyName, null);
        // Either key missing gives null, as does a stored class name that Class.forName cannot
        // find; other Gson parse errors are not caught.
        if (type == null || json == null) {
            return null;
        }
        try {
            return (T) GSON.fromJson(json, Class.forName(type));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void set(T value) {
        MMKV mmkv = MMKV.mmkvWithID(groupName);
        if (value == null) {
            mmkv.removeValueForKey(keyName);
            mmkv.removeValueForKey(keyName + ".class");
            return;
        }
        // The runtime class is stored, so type arguments are lost: a List value comes back with
        // Gson's default element types.
        mmkv.encode(keyName + ".class", value.getClass().getName());
        mmkv.encode(keyName, GSON.toJson(value));
    }
}
