/*
 * Extends Throwable directly, so it must be declared or caught, and catch (Exception) skips it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class DownloadException extends Throwable{
    public DownloadException() {
        super();
    }

    public DownloadException(@Nullable String message) {
        super(message);
    }
}
