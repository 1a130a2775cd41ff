/*
 * Callback for a color picker that reports color changes and also a confirmation.
 */
package app.colorpicker;

public interface ColorConfirmListener extends ColorListener {
    void onConfirm();
}
