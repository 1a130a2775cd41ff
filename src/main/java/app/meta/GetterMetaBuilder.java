package app.meta;

import java.lang.reflect.Method;

import annotation.GetterAnnotation;
import builder.MetaBuilder;
import model.GetterMeta;

/**
 * Records the method name and the name of its first parameter type.
 */
public final class GetterMetaBuilder implements MetaBuilder<GetterAnnotation, Method, GetterMeta> {

    public String name;
    public String parameterType;


    @Override public void init(GetterAnnotation annotation, Method source) {
        this.name = source.getName();
        // Throws if the method declares no parameters.
        this.parameterType = source.getParameterTypes()[0].getName();
    }

    @Override public GetterMeta get() {
        return new GetterMeta(name, parameterType);
    }
}
