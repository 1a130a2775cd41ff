package notes.pro.android.notepad.draw.pens;

import android.graphics.Color;
import android.graphics.Paint;

/** Colour and base width of StrokesView's ink. */
public class StrokeStyle {
    private int color = Color.BLACK;
    private float width = 2.0F;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Sets paint up for ink of this style at the given width. */
    void apply(Paint paint, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }
}
