/*
 * Throwable subclass with an optional message; callers must declare or catch it, and Exception
 * handlers miss it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteDBException extends Throwable{
    public NoteDBException() {
        super();
    }

    public NoteDBException(@Nullable String message) {
        super(message);
    }
}
