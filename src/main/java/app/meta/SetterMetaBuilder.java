/*
 * Records a setter's name and the class name of its first parameter, returned as a SetterMeta.
 */
package app.meta;

import java.lang.reflect.Method;

import annotation.SetterAnnotation;
import builder.MetaBuilder;
import model.SetterMeta;

public final class SetterMetaBuilder implements MetaBuilder<SetterAnnotation, Method, SetterMeta> {

    public String name;
    public String parameterType;


    @Override public void init(SetterAnnotation annotation, Method source) {
        this.name = source.getName();
        // A method with no parameters throws ArrayIndexOutOfBoundsException at this index.
        this.parameterType = source.getParameterTypes()[0].getName();
    }

    @Override public SetterMeta get() {
        return new SetterMeta(name, parameterType);
    }
}
