/*
 * Checked exception that holds only a message string and adds no state or behavior.
 */
package com.pridelor.libbase.login.error;

public class LogoutAccountError extends Exception {
    public LogoutAccountError(String message) {
        super(message);
    }
}
