/*
 * Direct Throwable subclass with an optional message, so handlers that catch Exception let it pass
 * through.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class LoadNoteDataIncompleteException extends Throwable{
    public LoadNoteDataIncompleteException() {
        super();
    }

    public LoadNoteDataIncompleteException(@Nullable String message) {
        super(message);
    }
}
