package com.pridelor.libbase.qlog.pushlog.exception;

/**
 * Reported when log pushing fails (message or Throwable cause).
 */
public class PushLogException extends RuntimeException {
    public PushLogException(String message) {
        super(message);
    }

    public PushLogException(Throwable cause) {
        super(cause);
    }
}
