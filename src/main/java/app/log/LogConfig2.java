package app.log;

/**
 * Compile-time constants: callers inline these values, so changing them requires recompiling the
 * callers.
 */
public final class LogConfig2 {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String LOG_PACKAGE = "com.pridelor.qlog";
}
