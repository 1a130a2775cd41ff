package model;

/**
 * Meta of an annotated class.
 */
public final class TypeMeta {
    public final Class<?> type;

    public TypeMeta(Class<?> type) {
        this.type = type;
    }
}
