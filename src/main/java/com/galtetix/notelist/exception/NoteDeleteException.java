/*
 * Checked Throwable, built empty or with a message; catching Exception does not stop it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteDeleteException extends Throwable{
    public NoteDeleteException() {
        super();
    }

    public NoteDeleteException(@Nullable String message) {
        super(message);
    }
}
