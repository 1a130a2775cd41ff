package com.pridelor.libbase.exception;

/**
 * Reported when a runtime permission request fails.
 */
public class RequestPermissionsException extends RuntimeException {
    public RequestPermissionsException(String message) {
        super(message);
    }
}
