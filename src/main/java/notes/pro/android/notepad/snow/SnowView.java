/*
 * Draws falling snowflakes across the view, either as flakes in one color or as a shared bitmap.
 * The constructor reads level, color and mode from XML attributes. onSizeChanged builds the flake
 * array for the new size. onDraw draws every flake and then posts a runnable that invalidates the
 * view again after a few milliseconds. Each frame therefore schedules the next, and the flakes
 * must exist before the first draw.
 */
package notes.pro.android.notepad.snow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;


import qnet.note.app.R;

public class SnowView extends View {
    private SnowFlake[] flakes;

    /**
     * Instance fields, not constants. mode is compared against colorMode and bitmapMode, which
     * hold these two values.
     */
    public int modeSolid = 1;
    public int modeStar = 2;
    public int defaultLevel = 3;
    public int maxLevel = 4;
    public int colorMode = modeSolid;
    public int bitmapMode = modeStar;

    private static final int FRAME_DELAY = 5;

    /**
     * Only invalidates. Because onDraw posts it, each draw triggers the next one.
     */
    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    private int snowLevel;
    private int snowColor;
    private int mode;

    private Bitmap snowBitmap;

    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SnowView, defStyleAttr, 0);
        // The indices 2, 0 and 1 must match the attribute order in R.styleable.SnowView.
        snowLevel = attributes.getInt(2, defaultLevel);
        snowColor = attributes.getColor(0, Color.WHITE);
        // Defaults to colorMode (1), so without the attribute the flakes are drawn in solid color.
        mode = attributes.getInt(1, colorMode);
        // Decoded once and shared by every flake in bitmap mode.
        snowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zy);
        attributes.recycle();
    }

    private int getFlakeCount(int level) {
        // Returns 30 for any level, so initFlakes always builds 30 flakes.
        return 30;
    }

    final void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any mode other than colorMode uses the bitmap overload.
        if (mode == colorMode) {
            for (SnowFlake flake : flakes) {
                flake.draw(canvas);
            }
        } else {
            for (SnowFlake flake : flakes) {
                flake.draw(canvas, snowBitmap);
            }
        }
        // Uses the handler of the attached window. The next frame follows FRAME_DELAY milliseconds
        // later.
        getHandler().postDelayed(frameRunnable, FRAME_DELAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = widthSize;
        }

        final int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = heightSize;
        }

        // Both branches take the spec size whatever the mode, and the width gets 50 extra pixels.
        // For example, a width spec of 1080 measures as 1130.
        setMeasuredDimension(width + 50, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flakes are rebuilt only on a real size change, each one created against the new width
        // and height.
        if (w != oldw || h != oldh) {
            initFlakes(w, h);
        }
    }

    public void setSnowLevel(int count) {
        snowLevel = count;
        // Only stores the level and redraws. The flake array is rebuilt only in initFlakes, on the
        // next size change.
        invalidate();
    }

    protected void initFlakes(int width, int height) {
        // One Paint is shared by all flakes. Solid mode sets its color, and bitmap mode turns on
        // filtering and dithering instead.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mode == colorMode) {
            paint.setColor(snowColor);
        } else {
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }
        paint.setStyle(Paint.Style.FILL);

        flakes = new SnowFlake[getFlakeCount(snowLevel)];
        for (int i = 0; i < getFlakeCount(snowLevel); i++) {
            flakes[i] = SnowFlake.create(width, height, paint);
        }
    }
}
