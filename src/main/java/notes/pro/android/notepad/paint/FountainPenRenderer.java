package notes.pro.android.notepad.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fountain pen: the line gets thinner the faster it is drawn. The stroke in progress is
 * shown by draw(canvas); when the finger lifts it is painted onto the drawing canvas.
 */
public class FountainPenRenderer implements PaintStrategy {
    private static final float MIN_RATIO = 0.4f;

    private Paint paint;
    /** Segments of the stroke in progress: x0, y0, x1, y1, width. */
    private final List<float[]> segments = new ArrayList<>();
    private float lastX;
    private float lastY;
    private long lastTime;
    private float lastWidth;
    private int mode;

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void handleTouch(MotionEvent event, Canvas target) {
        if (paint == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                segments.clear();
                lastX = x;
                lastY = y;
                lastTime = event.getEventTime();
                lastWidth = paint.getStrokeWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                addSegment(x, y, event.getEventTime());
                break;
            case MotionEvent.ACTION_UP:
                addSegment(x, y, event.getEventTime());
                if (target != null) {
                    draw(target);
                }
                segments.clear();
                break;
            default:
                break;
        }
    }

    private void addSegment(float x, float y, long time) {
        float dx = x - lastX;
        float dy = y - lastY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        long elapsed = Math.max(1, time - lastTime);
        float speed = distance / elapsed;
        float base = paint.getStrokeWidth();
        float width = base * Math.max(MIN_RATIO, 1f - speed / 4f);
        // Eases between widths so the line does not step.
        width = (lastWidth + width) / 2f;
        segments.add(new float[]{lastX, lastY, x, y, width});
        lastX = x;
        lastY = y;
        lastTime = time;
        lastWidth = width;
    }

    public void draw(Canvas canvas) {
        if (paint == null || segments.isEmpty()) {
            return;
        }
        float width = paint.getStrokeWidth();
        for (float[] s : segments) {
            paint.setStrokeWidth(s[4]);
            canvas.drawLine(s[0], s[1], s[2], s[3], paint);
        }
        paint.setStrokeWidth(width);
    }

    public void reset() {
        segments.clear();
    }

    @Override
    public void onTouch(MotionEvent event, Canvas target) {
        handleTouch(event, target);
    }

    @Override
    public void applyPaint(Paint paint) {
        setPaint(paint);
    }

    /** The pen kind PaintView picked (0 fountain, 2 marker, 3 and 4 round pens); the stroke follows the paint it is given. */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean needsPaint() {
        return true;
    }
}
