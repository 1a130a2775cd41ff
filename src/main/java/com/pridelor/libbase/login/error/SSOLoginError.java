/*
 * Checked exception carrying only a message, passed unchanged to Exception.
 */
package com.pridelor.libbase.login.error;

public class SSOLoginError extends Exception {
    public SSOLoginError(String message) {
        super(message);
    }
}
