/*
 * Gathers attribute-to-field-name mappings from any number of init calls into one map, and get
 * flattens it into a FieldMapMeta.
 */
package app.meta;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import annotation.FieldMapAnnotation;
import builder.MetaBuilder;
import model.FieldMapMeta;

public final class FieldMapBuilder implements MetaBuilder<FieldMapAnnotation, Field, FieldMapMeta> {

    /**
     * Keyed by attribute name, so a repeated name keeps only the last field mapped to it.
     */
    public final Map<String, String> attributeMap;


    public FieldMapBuilder() {
        attributeMap = new HashMap<>();
    }

    public void putMapping(FieldMapAnnotation annotation, Field field) {
        final String attributeName = annotation.attributeName();
        final String fieldName = field.getName();

        // an empty attribute name falls back to the field's own name
        if ( attributeName.length() > 0 ) {
            attributeMap.put(attributeName, fieldName);
        }
        else {
            attributeMap.put(fieldName, fieldName);
        }
    }

    @Override public FieldMapMeta get() {
        final String[] fieldNames = new String[attributeMap.size()];
        final String[] attributes = new String[attributeMap.size()];
        int count = 0;

        // The two arrays are filled in step, so index i pairs attributes[i] with fieldNames[i];
        // the order follows HashMap iteration, not the order of init calls.
        for ( Map.Entry<String, String> entry : attributeMap.entrySet() ) {
            fieldNames[count] = entry.getValue();
            attributes[count] = entry.getKey();
            count += 1;
        }

        return new FieldMapMeta(fieldNames, attributes);
    }

    @Override public void init(FieldMapAnnotation annotation, Field source) {
        putMapping(annotation, source);
    }
}
