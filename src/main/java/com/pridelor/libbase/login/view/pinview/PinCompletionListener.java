package com.pridelor.libbase.login.view.pinview;

/**
 * Told by {@link PinView} when every cell holds a digit.
 */
public interface PinCompletionListener {
    void onPinCompleted(String code);
}
