package com.pridelor.libbase.error;

/**
 * Reported when the personalised-ads switch cannot be applied.
 */
public class AdSwitchException extends RuntimeException {
    public AdSwitchException(String message) {
        super(message);
    }
}
