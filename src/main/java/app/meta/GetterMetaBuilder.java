package app.meta;

import java.lang.reflect.Method;

import annotation.GetterAnnotation;
import builder.MetaBuilder;
import model.GetterMeta;

/**
 * Records the method name and the name of its return type.
 */
public final class GetterMetaBuilder implements MetaBuilder<GetterAnnotation, Method, GetterMeta> {

    public String name;
    public String parameterType;


    @Override public void init(GetterAnnotation annotation, Method source) {
        this.name = source.getName();
        // A getter declares no parameters, so the type is its return type.
        this.parameterType = source.getReturnType().getName();
    }

    @Override public GetterMeta get() {
        return new GetterMeta(name, parameterType);
    }
}
