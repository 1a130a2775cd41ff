/*
 * Records the name of the annotated Field in init and returns it as a FieldMeta from get; the
 * annotation's contents are not read.
 */
package app.meta;

import java.lang.reflect.Field;

import annotation.FieldAnnotation;
import builder.MetaBuilder;
import model.FieldMeta;

public final class FieldMetaBuilder implements MetaBuilder<FieldAnnotation, Field, FieldMeta> {

    public String name;


    @Override public FieldMeta get() {
        return new FieldMeta(name);
    }

    @Override public void init(FieldAnnotation annotation, Field source) {
        this.name = source.getName();
    }
}
