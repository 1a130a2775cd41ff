/*
 * Extends Throwable, not Exception: it is checked, has an optional message, and goes unseen by
 * catch (Exception) blocks.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteSyncException extends Throwable{
    public NoteSyncException() {
        super();
    }

    public NoteSyncException(@Nullable String message) {
        super(message);
    }
}
