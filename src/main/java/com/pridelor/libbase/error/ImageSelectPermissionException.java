package com.pridelor.libbase.error;

/**
 * Reported when the image picker lacks its storage permission.
 */
public class ImageSelectPermissionException extends RuntimeException {
    public ImageSelectPermissionException(String message) {
        super(message);
    }
}
