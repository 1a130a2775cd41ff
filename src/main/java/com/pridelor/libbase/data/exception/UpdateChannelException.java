package com.pridelor.libbase.data.exception;

/**
 * Reported when a channel or stats request fails.
 */
public class UpdateChannelException extends RuntimeException {
    public UpdateChannelException(String message) {
        super(message);
    }
}
