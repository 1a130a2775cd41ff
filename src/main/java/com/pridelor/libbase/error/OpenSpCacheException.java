package com.pridelor.libbase.error;

/**
 * Reported when debug lines were buffered before the log was ready.
 */
public class OpenSpCacheException extends RuntimeException {
    public OpenSpCacheException(String message) {
        super(message);
    }
}
