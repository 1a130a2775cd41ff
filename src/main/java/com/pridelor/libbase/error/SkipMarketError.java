package com.pridelor.libbase.error;

/**
 * Reported when no app store could be opened (message or Throwable cause).
 */
public class SkipMarketError extends RuntimeException {
    public SkipMarketError(String message) {
        super(message);
    }

    public SkipMarketError(Throwable cause) {
        super(cause);
    }
}
