package app.colorpicker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.onegravity.colorpicker";
  public static final String BUILD_TYPE = "release";
}
