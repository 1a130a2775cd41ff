package model;

/**
 * Name and parameter type name of a getter.
 */
public final class GetterMeta {
    public final String name;
    public final String parameterType;

    public GetterMeta(String name, String parameterType) {
        this.name = name;
        this.parameterType = parameterType;
    }
}
