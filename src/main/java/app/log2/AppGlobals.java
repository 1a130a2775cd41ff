/*
 * Finds the running Application through reflection on ActivityThread and caches it in a static
 * field for later calls.
 */
package app.log2;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;

/**
 * Returns the current {@link Application}
 */
public final class AppGlobals {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    /**
     * Throws on every call, so no instance can be created and all use goes through the static
     * members.
     */
    public AppGlobals() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Return an Application object, cached after the first lookup.
     *
     * @return an Application object
     */
    public static Application getApplication() {
        if (application != null) return application;
        // Assigns and returns in one step, so the reflective lookup repeats only while the cached
        // value is still null.
        return application = getApplicationByReflect();
    }

    /**
     * Looks up the current Application through {@code ActivityThread}.
     */
    public static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // Passing null as the receiver invokes currentActivityThread as a static method.
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException | IllegalAccessException | ClassNotFoundException | InvocationTargetException e) {
            // Reflection failures are only printed; control then falls through to the throw below.
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }
}
