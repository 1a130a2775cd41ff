package scanner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ScannerBuildConfig {
  public static final boolean DEBUG = false;

  /**
   * Static final constants like these are compile-time constants, so callers get the values
   * inlined rather than reading this field.
   */
  public static final String APPLICATION_ID = "com.king.zxing";

  public static final String BUILD_TYPE = "release";
}
