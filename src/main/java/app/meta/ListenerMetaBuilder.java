/*
 * Records a method's name and the class name of its first parameter, returned as a ListenerMeta.
 */
package app.meta;

import java.lang.reflect.Method;

import annotation.ListenerAnnotation;
import builder.MetaBuilder;
import model.ListenerMeta;

public final class ListenerMetaBuilder implements
    MetaBuilder<ListenerAnnotation, Method, ListenerMeta> {

    public String name;
    public String parameterType;


    @Override public void init(ListenerAnnotation annotation, Method source) {
        this.name = source.getName();
        // Requires at least one parameter; a method without any throws
        // ArrayIndexOutOfBoundsException here.
        this.parameterType = source.getParameterTypes()[0].getName();
    }

    @Override public ListenerMeta get() {
        return new ListenerMeta(name, parameterType);
    }
}
