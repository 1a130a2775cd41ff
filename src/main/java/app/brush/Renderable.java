/*
 * Contract for objects that paint themselves onto a supplied Canvas.
 */
package app.brush;

import android.graphics.Canvas;

public interface Renderable {
    void draw(Canvas canvas);
}
