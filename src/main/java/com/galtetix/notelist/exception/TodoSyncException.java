/*
 * A checked Throwable with an optional message; it extends Throwable directly, so catch
 * (Exception) misses it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class TodoSyncException extends Throwable{
    public TodoSyncException() {
        super();
    }

    public TodoSyncException(@Nullable String message) {
        super(message);
    }
}
