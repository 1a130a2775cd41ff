/*
 * A custom view that turns touch input into pen strokes and draws them. Touch events pass
 * positions and pressure to a StrokeController, which is sized to the canvas and draws with one
 * shared anti-aliased Paint on every redraw. setPenType sets the PenModeSelector mode and the
 * stroke width together.
 */
package notes.pro.android.notepad.draw.pens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StrokesView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StrokeStyle strokeStyle = new StrokeStyle();
    /**
     * Field initializers run in textual order, so strokeStyle must stay declared above this line
     * or the controller would receive null.
     */
    private StrokeController strokeController = new StrokeController(this, strokeStyle);
    private PenModeSelector penModeSelector;

    public StrokesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeController.setWidth(2.0F);
        penModeSelector = new PenModeSelector();
        penModeSelector.setMode(1);
        strokeController.setPenModeSelector(penModeSelector);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeController != null) {
            strokeController.prepare(canvas.getWidth(), canvas.getHeight(), paint);
            strokeController.draw(canvas, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                strokeController.startStroke(event.getX(), event.getY(), event.getPressure());
                break;
            case MotionEvent.ACTION_MOVE:
                final int historySize = event.getHistorySize();
                // A single MOVE event can batch several samples, and replaying them before the
                // current position keeps fast strokes from losing detail. For example, a sample
                // 0.1 px right and 0.1 px down from the last point lies about 0.141 px away and is
                // dropped.
                for (int i = 0; i < historySize; i++) {
                    float x = event.getHistoricalX(i);
                    float y = event.getHistoricalY(i);
                    float dx = x - strokeController.points.get(strokeController.points.size() - 1).getX();
                    float dy = y - strokeController.points.get(strokeController.points.size() - 1).getY();
                    double distance = Math.sqrt(dx * dx + dy * dy);

                    // Skip historical points that are too close to the last recorded one
                    if (strokeController.points.size() > 0 && distance > 0.2) {
                        strokeController.addPoint(x, y, event.getHistoricalPressure(i), false);
                    }
                }
                strokeController.addPoint(event.getX(), event.getY(), event.getPressure(), false);
                break;
            case MotionEvent.ACTION_UP:
                // The last argument is true only here, on lift.
                strokeController.addPoint(event.getX(), event.getY(), event.getPressure(), true);
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void setPenType(int type) {
        penModeSelector.setMode(type);
        // Any other type changes the mode but keeps the current width.
        switch (type) {
            case 0:
                strokeController.setWidth(2.0F);
                break;
            case 1:
                strokeController.setWidth(8.0F);
                break;
        }
    }
}
