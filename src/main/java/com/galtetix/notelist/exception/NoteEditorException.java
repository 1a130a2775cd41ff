/*
 * Derives straight from Throwable, so methods throwing it must declare it; its message may be
 * null.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteEditorException extends Throwable{
    public NoteEditorException() {
        super();
    }

    public NoteEditorException(@Nullable String message) {
        super(message);
    }
}
