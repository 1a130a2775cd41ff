/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): helpers.
 */
package qcom.zhouyou.http.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import qcom.zhouyou.http.model.ApiResult;

public final class Utils {
    private Utils() {
    }

    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    /**
     * The actual type given to type parameter {@code index} of {@code base} somewhere above {@code clazz}, following
     * type variables down the chain. Object when it stays a variable.
     */
    public static Type findTypeArgument(Class<?> clazz, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> supRaw = c.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = supRaw.getTypeParameters();
                for (int i = 0; i < args.length && i < vars.length; i++) {
                    Type a = args[i];
                    if (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[i], a);
                }
            }
            if (supRaw == base) {
                Type t = bound.get(base.getTypeParameters()[index]);
                return t == null || t instanceof TypeVariable ? Object.class : t;
            }
            c = supRaw;
        }
        return Object.class;
    }

    /** Replaces a type variable inside the envelope type by the data type; plain ApiResult when there is none. */
    public static Type resolveEnvelope(Type envelope, Type dataType) {
        if (envelope instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) envelope;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof TypeVariable) {
                    args[i] = dataType;
                }
            }
            return TypeToken.getParameterized((Class<?>) p.getRawType(), args).getType();
        }
        if (envelope instanceof Class && ApiResult.class.isAssignableFrom((Class<?>) envelope)
                && ((Class<?>) envelope).getTypeParameters().length == 1) {
            return TypeToken.getParameterized((Class<?>) envelope, dataType).getType();
        }
        return TypeToken.getParameterized(ApiResult.class, dataType).getType();
    }
}
