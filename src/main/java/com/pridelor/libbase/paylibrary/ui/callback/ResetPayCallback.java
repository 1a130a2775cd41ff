/*
 * Listener for the reset-pay action; only onResetPay must be implemented, and dismissal defaults
 * to doing nothing.
 */
package com.pridelor.libbase.paylibrary.ui.callback;

public interface ResetPayCallback {
    public void onResetPay();

    default public void onResetPayDismissed() {
    }
}
