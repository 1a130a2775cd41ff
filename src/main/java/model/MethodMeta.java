package model;

/**
 * Name, parameter count and parameter types of an annotated method.
 */
public final class MethodMeta {
    public final String name;
    public final int parameterCount;
    public final Class<?>[] parameterTypes;

    public MethodMeta(String name, int parameterCount, Class<?>[] parameterTypes) {
        this.name = name;
        this.parameterCount = parameterCount;
        this.parameterTypes = parameterTypes;
    }
}
