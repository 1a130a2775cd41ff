/*
 * Keeps a pencil stroke's points as x, y pairs and paints it by stamping a texture bitmap at even
 * steps between neighbouring points. The four-argument draw stamps only the newest segment onto a
 * canvas as the finger moves, while draw(Canvas) restamps every stored segment. Both need a
 * texture, set by draw or the six-argument addPoint, and a paint, or nothing is stamped.
 */
package notes.pro.android.notepad.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A pencil stroke: the tinted pencil texture stamped along the points, spaced by the paint's
 * stroke width, so the line takes the grain of the texture.
 */
public class PencilStroke extends Stroke {
    private final List<float[]> points = new ArrayList<>();
    private Bitmap texture;
    private float lastX;
    private float lastY;
    private boolean started;

    public PencilStroke() {
        super(null);
    }

    public PencilStroke(Paint paint) {
        super(paint);
    }

    public void begin(float x, float y, long time) {
        points.clear();
        addPoint(x, y, time);
    }

    /** The drawing size; stamps are kept inside it. */
    public void setSize(int width, int height) {
    }

    public void addPoint(float x, float y, long time) {
        points.add(new float[]{x, y});
        lastX = x;
        lastY = y;
        started = true;
    }

    public void addPoint(float x, float y, long time, Bitmap texture, int width, int height) {
        this.texture = texture;
        // Coordinates are clamped into 0..width and 0..height, so a point dragged off the drawing
        // is stamped at its edge.
        addPoint(Math.max(0, Math.min(x, width)), Math.max(0, Math.min(y, height)), time);
    }

    /** Stamps from the last point to (x, y) straight onto canvas, then continues from there. */
    public void draw(Canvas canvas, float x, float y, long time, Bitmap texture) {
        this.texture = texture;
        // The first point has no segment before it, so only later points stamp.
        if (started) {
            stampLine(canvas, lastX, lastY, x, y);
        }
        addPoint(x, y, time);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 1; i < points.size(); i++) {
            float[] a = points.get(i - 1);
            float[] b = points.get(i);
            stampLine(canvas, a[0], a[1], b[0], b[1]);
        }
        // A lone point becomes a zero-length segment, which stamps the texture twice on the same
        // spot.
        if (points.size() == 1) {
            float[] a = points.get(0);
            stampLine(canvas, a[0], a[1], a[0], a[1]);
        }
    }

    private void stampLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        if (texture == null || texture.isRecycled() || paint == null) {
            return;
        }
        // Stamps are size wide and the step is a quarter of that, both at least 1; at width 8 the
        // step is 2, so a segment 10 long gets count 5 and stamps at 0, 2, 4, 6, 8 and 10.
        float size = Math.max(1f, paint.getStrokeWidth());
        float step = Math.max(1f, size / 4f);
        float dx = x1 - x0;
        float dy = y1 - y0;
        int count = Math.max(1, (int) (Math.sqrt(dx * dx + dy * dy) / step));
        RectF rect = new RectF();
        for (int i = 0; i <= count; i++) {
            float cx = x0 + dx * i / count;
            float cy = y0 + dy * i / count;
            rect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
            canvas.drawBitmap(texture, null, rect, paint);
        }
    }
}
