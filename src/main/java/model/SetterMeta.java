package model;

/**
 * Name and parameter type name of a setter.
 */
public final class SetterMeta {
    public final String name;
    public final String parameterType;

    public SetterMeta(String name, String parameterType) {
        this.name = name;
        this.parameterType = parameterType;
    }
}
