/*
 * A checked Throwable with an optional message; because it extends Throwable directly, a catch
 * (Exception) block does not catch it.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class RxUndeliverableException extends Throwable {
    public RxUndeliverableException() {
        super();
    }

    public RxUndeliverableException(@Nullable String message) {
        super(message);
    }
}
