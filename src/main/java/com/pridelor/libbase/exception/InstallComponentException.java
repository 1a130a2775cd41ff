package com.pridelor.libbase.exception;

/**
 * Reported when installing a content provider fails.
 */
public class InstallComponentException extends RuntimeException {
    public InstallComponentException(Throwable cause) {
        super(cause);
    }
}
