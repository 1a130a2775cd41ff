package app.log;

/**
 * Compile-time constants: callers inline these values, so changing them requires recompiling the
 * callers.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.qlog";
}
