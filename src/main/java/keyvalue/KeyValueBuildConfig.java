package keyvalue;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class KeyValueBuildConfig {
  public static final boolean DEBUG = false;

  /**
   * Static final constants like these are compile-time constants, so callers inline the values
   * instead of reading this class.
   */
  public static final String APPLICATION_ID = "com.kunminx.keyvalue_dispatch";

  public static final String BUILD_TYPE = "release";
}
