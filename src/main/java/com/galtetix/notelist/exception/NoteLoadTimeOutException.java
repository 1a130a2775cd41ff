/*
 * A checked Throwable with an optional message, outside the Exception tree, so catch (Exception)
 * misses it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteLoadTimeOutException extends Throwable{
    public NoteLoadTimeOutException() {
        super();
    }

    public NoteLoadTimeOutException(@Nullable String message) {
        super(message);
    }
}
