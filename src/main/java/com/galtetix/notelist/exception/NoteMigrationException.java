/*
 * Checked throwable with a nullable message; as it is no Exception, generic Exception handlers
 * never see it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class NoteMigrationException extends Throwable{
    public NoteMigrationException() {
        super();
    }

    public NoteMigrationException(@Nullable String message) {
        super(message);
    }
}
