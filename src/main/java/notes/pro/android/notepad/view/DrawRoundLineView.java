/*
 * Draws one sample stroke as an S-shaped wave so a caller can preview a color, a width scaled by a
 * type code, and a round or square cap. The setters only store values or change the paint. onDraw
 * rebuilds the path from the measured size on every pass, so the wave always follows the current
 * view bounds.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import notes.pro.android.notepad.utils.ScreenUtils;

public class DrawRoundLineView extends View {

    private Path path;
    private Paint paint;

    private float strokeWidth = 7.0F;
    private int color = Color.BLACK;
    private int lineWidth = 0;
    private int viewHeight = 0;
    private int padding = 0;

    public DrawRoundLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.color);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.path = new Path();
    }

    // Draws a wave made of three quadratic curves across the view's width
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wave runs from a dpToPx(20) inset to lineWidth beyond it. For example, with a
        // measured width of 400 and dpToPx(40) returning 80, lineWidth is 320 and x runs from 40
        // to 360.
        this.lineWidth = this.getMeasuredWidth() - ScreenUtils.dpToPx(40);
        this.viewHeight = this.getMeasuredHeight();
        this.padding = ScreenUtils.dpToPx(20);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(this.color);
        this.path.reset();
        this.path.moveTo((float)ScreenUtils.dpToPx(20), (float)(this.viewHeight / 2));
        // Each segment covers two sixths of lineWidth, with its control point at the segment
        // middle, alternating 35dp above and below the center line. Integer division truncates, so
        // with lineWidth 320 the joins fall 106 and 213 past the inset.
        this.path.quadTo((float)(ScreenUtils.dpToPx(20) + this.lineWidth * 1 / 6), (float)(this.viewHeight / 2 - ScreenUtils.dpToPx(35)), (float)(ScreenUtils.dpToPx(20) + this.lineWidth * 2 / 6), (float)(this.viewHeight / 2));
        this.path.quadTo((float)(ScreenUtils.dpToPx(20) + this.lineWidth * 3 / 6), (float)(this.viewHeight / 2 + ScreenUtils.dpToPx(35)), (float)(ScreenUtils.dpToPx(20) + this.lineWidth * 4 / 6), (float)(this.viewHeight / 2));
        this.path.quadTo((float)(ScreenUtils.dpToPx(20) + this.lineWidth * 5 / 6), (float)(this.viewHeight / 2 - ScreenUtils.dpToPx(35)), (float)(ScreenUtils.dpToPx(20) + this.lineWidth), (float)(this.viewHeight / 2));
        canvas.drawPath(this.path, this.paint);
    }

    public void setLineStyle(int color, float width, int type) {
        this.color = color;
        // Other type values leave strokeWidth unchanged but still apply the color. For width 20,
        // type 1 gives 10, type 2 gives 22, and types 4 and 5 give about 6.67.
        if (type == 1) {
            this.strokeWidth = width / 2.0F;
        } else if (type == 2) {
            this.strokeWidth = width / 10.0F * 11.0F;
        } else if (type == 4 || type == 5) {
            this.strokeWidth = width / 3.0F;
        }

        this.invalidate();
    }

    public void setSquareCap(boolean square) {
        // Only the paint changes here, with no invalidate, so the new cap shows at the next draw.
        if (square) {
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
        }

    }
}
