/*
 * A checked Throwable with an optional message; because it extends Throwable directly, catch
 * (Exception) blocks let it through.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class TodoLoadTimeOutException extends Throwable{
    public TodoLoadTimeOutException() {
        super();
    }

    public TodoLoadTimeOutException(@Nullable String message) {
        super(message);
    }
}
