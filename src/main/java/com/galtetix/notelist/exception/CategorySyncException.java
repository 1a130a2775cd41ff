/*
 * A checked Throwable with an optional message; it sits outside Exception, so catch (Exception)
 * misses it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class CategorySyncException extends Throwable{
    public CategorySyncException() {
        super();
    }

    public CategorySyncException(@Nullable String message) {
        super(message);
    }
}
