/*
 * Records a method's name and parameter types in init and returns them, with the parameter count,
 * as a MethodMeta.
 */
package app.meta;

import java.lang.reflect.Method;

import annotation.MethodAnnotation;
import builder.MetaBuilder;
import model.MethodMeta;

public final class MethodMetaBuilder implements
    MetaBuilder<MethodAnnotation, Method, MethodMeta> {

    public String name;
    public Class<?>[] parameterTypes;


    @Override public void init(MethodAnnotation annotation, Method source) {
        this.name = source.getName();
        this.parameterTypes = source.getParameterTypes();
    }

    @Override public MethodMeta get() {
        // get must follow init, since parameterTypes is null until then.
        return new MethodMeta(name, parameterTypes.length, parameterTypes);
    }
}
