package app.picker;

/**
 * Compile-time constants are inlined into callers, so changing them requires recompiling those
 * callers.
 */
public final class BuildInfo {
  public static final String buildType = "release";

  public static final String packageName = "com.zhihu.matisse";

  public static final boolean debug = false;
}
