package com.pridelor.libbase.cache;

/**
 * Has no members; final, so it cannot be subclassed.
 */
public final class CacheHelper {
}
