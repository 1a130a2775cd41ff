package model;

/**
 * Attribute-to-field mapping: entry i of both arrays belongs to one mapping.
 */
public final class FieldMapMeta {
    public final String[] fieldNames;
    public final String[] attributes;

    public FieldMapMeta(String[] fieldNames, String[] attributes) {
        this.fieldNames = fieldNames;
        this.attributes = attributes;
    }
}
