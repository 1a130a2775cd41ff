/*
 * Holds build-time constants for this library module: its package name, a debug flag parsed from a
 * string, and the build flavor.
 */
package com.pridelor.libbase.appbase;

/**
 * 本LIB模块的BuildConfig
 */
public final class AppConfig {
    public static final String LIB_PACKAGE="com.pridelor.libbase.appbase";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String BUILD_FLAVOR="develop";
}
