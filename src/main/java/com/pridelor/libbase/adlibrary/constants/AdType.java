/*
 * Lists the three ad kinds; AdController maps each one to its own loader.
 */
package com.pridelor.libbase.adlibrary.constants;

/**
 * 广告类型
 */
public enum AdType {
    FULL_SCREEN_VIDEO,
    CUSTOM_BANNER,
    CUSTOM_NATIVE
}
