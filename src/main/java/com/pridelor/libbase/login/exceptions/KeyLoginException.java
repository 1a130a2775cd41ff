/*
 * Checked exception with just a message string and no extra fields or logic.
 */
package com.pridelor.libbase.login.exceptions;

public class KeyLoginException extends Exception {
    public KeyLoginException(String message) {
        super(message);
    }
}
