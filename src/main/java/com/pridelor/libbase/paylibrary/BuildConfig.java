package com.pridelor.libbase.paylibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pridelor.libbase.paylibrary";
  public static final String BUILD_TYPE = "release";
}
