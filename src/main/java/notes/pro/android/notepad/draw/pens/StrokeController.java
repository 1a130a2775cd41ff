package notes.pro.android.notepad.draw.pens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The ink of StrokesView: the points of the stroke in progress, drawn segment by segment with the
 * width the pen mode gives each point; finished strokes are kept in a bitmap of the view's size.
 */
public class StrokeController {

    /** A point of a stroke with the width it is drawn at. */
    public static class Point {
        private final float x;
        private final float y;
        private final float width;

        Point(float x, float y, float width) {
            this.x = x;
            this.y = y;
            this.width = width;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }
    }

    /** The points of the stroke in progress. */
    public final List<Point> points = new ArrayList<>();
    private final View view;
    private final StrokeStyle style;
    private PenModeSelector penModeSelector = new PenModeSelector();
    private Bitmap finished;
    private Canvas finishedCanvas;

    public StrokeController(View view, StrokeStyle style) {
        this.view = view;
        this.style = style;
    }

    public void setWidth(float width) {
        style.setWidth(width);
    }

    public void setPenModeSelector(PenModeSelector penModeSelector) {
        this.penModeSelector = penModeSelector;
    }

    /** Makes the bitmap of finished strokes as large as the canvas (kept while the size stays). */
    public void prepare(int width, int height, Paint paint) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (finished == null || finished.getWidth() != width || finished.getHeight() != height) {
            Bitmap old = finished;
            finished = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            finishedCanvas = new Canvas(finished);
            if (old != null) {
                finishedCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        if (finished != null) {
            canvas.drawBitmap(finished, 0, 0, null);
        }
        drawPoints(canvas, paint);
    }

    public void startStroke(float x, float y, float pressure) {
        points.clear();
        points.add(new Point(x, y, penModeSelector.widthAt(style.getWidth(), pressure)));
    }

    /** Adds a point; with end the stroke is finished and kept. */
    public void addPoint(float x, float y, float pressure, boolean end) {
        points.add(new Point(x, y, penModeSelector.widthAt(style.getWidth(), pressure)));
        if (end) {
            if (finishedCanvas != null) {
                drawPoints(finishedCanvas, new Paint(Paint.ANTI_ALIAS_FLAG));
            }
            points.clear();
            view.invalidate();
        }
    }

    private void drawPoints(Canvas canvas, Paint paint) {
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1);
            Point b = points.get(i);
            style.apply(paint, (a.getWidth() + b.getWidth()) / 2F);
            canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
        }
    }
}
