package config;

import com.tencent.mmkv.MMKV;

/**
 * A stored string: key keyName in the key-value group groupName ("" until set).
 */
public class StringConfig {
    private final String groupName;
    private final String keyName;

    public StringConfig(String groupName, String keyName) {
        this.groupName = groupName;
        this.keyName = keyName;
    }

    public String get() {
        return MMKV.mmkvWithID(groupName).decodeString(keyName, "");
    }

    public void set(String value) {
        MMKV.mmkvWithID(groupName).encode(keyName, value);
    }
}
