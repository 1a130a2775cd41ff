package com.pridelor.libbase.error;

/**
 * Reported when the browser page is opened without a URL.
 */
public class BrowserUrlIsNullException extends RuntimeException {
    public BrowserUrlIsNullException(String message) {
        super(message);
    }
}
