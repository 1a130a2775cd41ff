package com.pridelor.libbase.exception;

/**
 * Reported when the OAID lookup fails.
 */
public class GetOaidException extends RuntimeException {
    public GetOaidException(String message) {
        super(message);
    }
}
