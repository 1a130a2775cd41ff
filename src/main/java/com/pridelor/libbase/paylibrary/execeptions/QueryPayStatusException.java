/*
 * Checked exception with only a message and no further fields or logic.
 */
package com.pridelor.libbase.paylibrary.execeptions;

public class QueryPayStatusException extends Exception {
    public QueryPayStatusException(String message) {
        super(message);
    }
}
