package com.pridelor.libbase.adlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.adlibrary";
  public static final String BUILD_TYPE = "release";
}
