/*
 * Draws one filled, anti-aliased circle centered in the view, either with a fixed diameter from
 * setSize or filling the smaller side. The view is measured as a square, and the color setters
 * redraw only when the paint color actually changes.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import qnet.note.app.R;

public class CirclePointView extends View {
    private Paint paint = new Paint();
    /**
     * Diameter in pixels; 0 or less means the circle fills the view's smaller dimension.
     */
    float pointSize = 0;

    int activeColor;
    int defaultColor;

    public CirclePointView(Context context) {
        super(context);
        init(context, null);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CirclePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,  AttributeSet attrs) {
        defaultColor = ContextCompat.getColor(context, R.color.dw);
        activeColor = ContextCompat.getColor(context, R.color.dw);
        int pointColor = defaultColor;

        paint.setAntiAlias(true);
        paint.setColor(pointColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx, cy, radius;

        // pointSize is a diameter, so it is halved for the radius; e.g. setSize(12) on a 40 px
        // view draws a 6 px radius circle at (20, 20).
        if (pointSize > 0) {
            cx = getWidth() / 2f;
            cy = getHeight() / 2f;
            radius =  pointSize;

            canvas.drawCircle(cx, cy, radius / 2, paint);
        } else {
            cx = getWidth() / 2f;
            cy = getHeight() / 2f;
            radius = Math.min(getWidth(), getHeight());

            canvas.drawCircle(cx, cy, radius / 2, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width, giving a
        // square view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setPointColor(int color) {
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidate();
        }
    }

    /**
     * Redraws every time, unlike the color setters.
     */
    public void setSize(float sizeInPx) {
        pointSize = sizeInPx;
        invalidate();
    }

    public void applyActiveColor() {
        int pointColor = paint.getColor();
        if (pointColor!= activeColor) {
            paint.setColor(activeColor);
            invalidate();
        }
    }

    public void applyDefaultColor() {
        int pointColor = paint.getColor();
        if (pointColor!= defaultColor) {
            paint.setColor(defaultColor);
            invalidate();
        }
    }
}
