package model;

/**
 * Name and parameter type name of a listener method.
 */
public final class ListenerMeta {
    public final String name;
    public final String parameterType;

    public ListenerMeta(String name, String parameterType) {
        this.name = name;
        this.parameterType = parameterType;
    }
}
