/*
 * Checked throwable carrying a message or none; it is not an Exception, so catch (Exception) won't
 * take it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class LoadNoteTimeException extends Throwable{
    public LoadNoteTimeException() {
        super();
    }

    public LoadNoteTimeException(@Nullable String message) {
        super(message);
    }
}
