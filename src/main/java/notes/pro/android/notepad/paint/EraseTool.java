/*
 * Builds one path per touch gesture and, on every move and on lift, draws the whole path so far
 * onto the target canvas with a clearing paint. The path is reset on each down, and the last point
 * is kept between events to smooth the line.
 */
package notes.pro.android.notepad.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

/** PaintView's eraser: clears the drawing along the finger, as wide as set. */
public class EraseTool {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;

    public EraseTool() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets the pixels under the stroke to transparent instead of painting a colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Width stays 30 until setWidth changes it.
        paint.setStrokeWidth(30);
    }

    public void setWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void onTouch(MotionEvent event, Canvas target) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The previous point is the control and the midpoint is the end; e.g. last (10,10)
                // and now (20,30) end the curve at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if (target != null) {
                    target.drawPath(path, paint);
                }
                break;
            default:
                break;
        }
        // Updated after every event, including down, so the first move curves from the touch-down
        // point.
        lastX = x;
        lastY = y;
    }
}
