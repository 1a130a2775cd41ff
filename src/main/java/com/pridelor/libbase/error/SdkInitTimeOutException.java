package com.pridelor.libbase.error;

/**
 * Reported when an SDK or provider set-up exceeds its watchdog time.
 */
public class SdkInitTimeOutException extends RuntimeException {
    public SdkInitTimeOutException(String message) {
        super(message);
    }
}
