package notes.pro.android.notepad.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/** How PaintView's pen turns touches into ink: the stroke in progress is drawn by draw(canvas). */
public interface PaintStrategy {
    void draw(Canvas canvas);

    /** A touch of the stroke; the finished stroke is painted onto target. */
    void onTouch(MotionEvent event, Canvas target);

    void applyPaint(Paint paint);

    void setMode(int mode);

    /** True when the strategy draws with the paint applyPaint gives it. */
    boolean needsPaint();
}
