package app.picker;

/**
 * Compile-time constants are inlined into callers, so changing them requires recompiling those
 * callers.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.zhihu.matisse";

  public static final boolean DEBUG = false;
}
