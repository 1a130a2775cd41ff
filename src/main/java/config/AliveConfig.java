package config;

/**
 * A value that lives as long as the process (not stored): key keyName of group groupName.
 */
public class AliveConfig {
    private final String groupName;
    private final String keyName;
    private volatile Object value;

    public AliveConfig(String groupName, String keyName) {
        this.groupName = groupName;
        this.keyName = keyName;
    }

    public Object get() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
