package model;

/**
 * Name of an annotated field.
 */
public final class FieldMeta {
    public final String name;

    public FieldMeta(String name) {
        this.name = name;
    }
}
