/*
 * Single-method callback that receives each newly selected color as an int.
 */
package app.colorpicker;

public interface ColorListener {
    void onColorChanged(int selectedColor);
}
