/*
 * A stroke kept as an android Path that moveTo, quadTo and lineTo extend in place; draw paints the
 * whole path with the stroke's paint, and a stroke with no paint draws nothing.
 */
package notes.pro.android.notepad.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** A smooth path stroke (solid, marker, dotted pens and the eraser). */
public class PathStroke extends Stroke {
    private final Path path = new Path();

    public PathStroke() {
        super(null);
    }

    public PathStroke(Paint paint) {
        super(paint);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint != null) {
            canvas.drawPath(path, paint);
        }
    }
}
