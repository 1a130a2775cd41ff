package com.onegravity.colorpreference;

/**
 * Shape of the colour swatches in ColorPickerDialogFragment.
 */
public enum ColorShape {
    SQUARE, CIRCLE
}
