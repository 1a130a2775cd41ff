/*
 * Checked Throwable carrying an optional message; catch (Exception) does not intercept it, catch
 * (Throwable) does.
 */
package com.galtetix.notelist.exception;

import androidx.annotation.Nullable;

public class SetTextTimeException extends Throwable{
    public SetTextTimeException() {
        super();
    }

    public SetTextTimeException(@Nullable String message) {
        super(message);
    }
}
