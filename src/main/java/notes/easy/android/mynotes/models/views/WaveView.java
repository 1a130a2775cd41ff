/*
 * Animates circles that expand from the view centre. radii and alphas are parallel lists with one
 * entry per ring. While running, each onDraw grows every ring by one pixel, fades it by its radius
 * and invalidates again, which forms a frame loop. startAnim sets the flag and triggers the first
 * draw; pauseAnim only clears it, so the rings freeze in place but are still drawn.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording wave of the editor toolbar: rings grow from the centre and fade out while the
 * animation runs (startAnim / pauseAnim).
 */
public class WaveView extends View {
    private int centerColor;
    private int spacing;
    private int maxRadius;
    private float alphaStep;
    private boolean running = false;
    private Paint paint;
    private final List<Float> radii = new ArrayList<>();
    private final List<Integer> alphas = new ArrayList<>();
    private boolean fillStyle;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        centerColor = typedArray.getColor(R.styleable.WaveView_wavecolor, ContextCompat.getColor(context, R.color.p1));
        spacing = typedArray.getInteger(R.styleable.WaveView_space, 150);
        fillStyle = typedArray.getBoolean(R.styleable.WaveView_fillstyle, true);
        maxRadius = typedArray.getInteger(R.styleable.WaveView_width, 150);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (fillStyle) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
        }
        // Alpha falls linearly from 255 at radius 0 to 0 at maxRadius; with the default 150, each
        // pixel of radius costs 1.7 alpha.
        alphaStep = 255f / maxRadius;
        alphas.add(255);
        radii.add(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Asking for the next frame before drawing keeps the loop going for as long as running
        // stays true.
        if (running) {
            invalidate();
        }
        paint.setColor(centerColor);
        for (int i = 0; i < radii.size(); i++) {
            paint.setAlpha(alphas.get(i));
            float radius = radii.get(i);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            if (running && radius < maxRadius) {
                alphas.set(i, (int) (255 - alphaStep * radius));
                radii.set(i, radius + 1);
            }
        }
        // Once five rings exist, the oldest entry of both lists is dropped, which caps how many
        // rings are drawn per frame.
        if (radii.size() >= 5) {
            alphas.remove(0);
            radii.remove(0);
        }
        // A new ring starts when the newest one reaches exactly spacing pixels; radii grow in
        // whole steps of 1 from 0, so the float can equal the integer spacing. If spacing exceeds
        // maxRadius, the newest ring stops growing short of it and no further ring is added.
        if (radii.get(radii.size() - 1) == spacing) {
            alphas.add(255);
            radii.add(0f);
        }
    }

    public void setCenterColor(int color) {
        centerColor = color;
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void pauseAnim() {
        running = false;
    }
}
