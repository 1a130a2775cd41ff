package config;

import com.tencent.mmkv.MMKV;

/**
 * A stored boolean: key keyName in the key-value group groupName (false until set).
 */
public class BooleanConfig {
    private final String groupName;
    private final String keyName;

    public BooleanConfig(String groupName, String keyName) {
        this.groupName = groupName;
        this.keyName = keyName;
    }

    public boolean get() {
        return MMKV.mmkvWithID(groupName).decodeBool(keyName, false);
    }

    public void set(boolean value) {
        MMKV.mmkvWithID(groupName).encode(keyName, value);
    }
}
