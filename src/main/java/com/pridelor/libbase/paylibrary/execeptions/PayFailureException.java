/*
 * Checked exception carrying just a message, passed unchanged to Exception.
 */
package com.pridelor.libbase.paylibrary.execeptions;

public class PayFailureException extends Exception {
    public PayFailureException(String message) {
        super(message);
    }
}
