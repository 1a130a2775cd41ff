package notes.pro.android.notepad.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

/** One stroke of the drawing board, painted with its own paint. */
public abstract class Stroke {
    protected Paint paint;

    protected Stroke(Paint paint) {
        this.paint = paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public abstract void draw(Canvas canvas);
}
