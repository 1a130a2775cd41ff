/*
 * Parses JSON into the given class with one shared Gson, returning null for null or empty input, a
 * null class, or any parse error.
 */
package app.util3;

import com.google.gson.Gson;

public final class JsonUtils {

    public static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty() || clazz == null) return null;
        try { return gson.fromJson(json, clazz); }
           catch (Throwable ignore) { return null; }
    }
}
