/*
 * Checked exception holding only a message string, with no extra state.
 */
package com.pridelor.libbase.paylibrary.execeptions;

public class PayCancelException extends Exception {
    public PayCancelException(String message) {
        super(message);
    }
}
