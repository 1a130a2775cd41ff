/*
 * Draws a downward arrow that fills the bounds, using the paint inherited from BaseDrawable. It
 * has a vertical shaft centred horizontally and a head whose tip touches the bottom edge and whose
 * wings reach both side edges at half height.
 */
package app.arrow;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.base.BaseDrawable;

/**
 * 绘制向下箭头的Drawable
 */
public class ArrowDrawable extends BaseDrawable {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public final Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bound = getBounds();
        int w = bound.width();
        int h = bound.height();

        // The path is rebuilt only when the size changes. Both fields start at 0, so 0x0 bounds
        // never build the path.
        if (lastWidth != w || lastHeight != h) {
            // Shaft width in integer maths: w 225 gives 30, and w 100 gives 13.
            int size = 30 * w / 225;
            path.reset();
            float sqrt = (float) Math.sqrt(2);
            path.moveTo(w / 2f, h);
            path.lineTo(0, h / 2f);
            path.lineTo(size * 0.5f * sqrt, h / 2f - size * 0.5f * sqrt);
            path.lineTo(w / 2f - size / 2f, h - size * sqrt - size / 2f);
            path.lineTo(w / 2f - size / 2f, 0);
            path.lineTo(w / 2f + size / 2f, 0);
            path.lineTo(w / 2f + size / 2f, h - size * sqrt - size / 2f);
            path.lineTo(w - size * 0.5f * sqrt, h / 2f - size * 0.5f * sqrt);
            path.lineTo(w, h / 2f);
            path.close();
            lastWidth = w;
            lastHeight = h;
        }
        canvas.drawPath(path, paint);
    }
}
