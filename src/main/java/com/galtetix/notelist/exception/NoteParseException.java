/*
 * Throwable with an optional message; it is checked, and a catch of Exception lets it through.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteParseException extends Throwable{
    public NoteParseException() {
        super();
    }

    public NoteParseException(@Nullable String message) {
        super(message);
    }
}
