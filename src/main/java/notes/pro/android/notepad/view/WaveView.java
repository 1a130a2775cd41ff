/*
 * Draws rings that grow outward from the view's centre and fade as they grow. onDraw does all the
 * work: each pass draws every ring, grows each one by one pixel and lowers its alpha. It then
 * drops the oldest ring once five exist and adds a new ring when the newest reaches spacing. While
 * running, every draw schedules the next, so the animation drives itself.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class WaveView extends View {
    /**
     * Per-instance colour; setting it on one view does not change others.
     */
    private int centerColor;
    private int spacing;
    private int maxRadius;
    private float alphaStep;
    private boolean running = true;
    private Paint paint;//定义画笔
    /**
     * Same index in both lists describes the same ring; they are always added and removed
     * together.
     */
    private List<Float> radii = new ArrayList<>();//圆的半径
    private List<Integer> alphas = new ArrayList<>();//圆的透明度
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
        centerColor = typedArray.getColor(R.styleable.WaveView_wavecolor, ContextCompat.getColor(App.getAppContext(), R.color.p1));
        spacing = typedArray.getInteger(R.styleable.WaveView_space, 150);
        fillStyle = typedArray.getBoolean(R.styleable.WaveView_fillstyle, true);
        maxRadius = typedArray.getInteger(R.styleable.WaveView_width, 150);
        typedArray.recycle();
        // Must follow reading maxRadius, because initPaint divides by it.
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (fillStyle)
            paint.setStyle(Paint.Style.FILL);
        else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
        }
        // With maxRadius 150, each pixel of radius costs 1.7 alpha.
        alphaStep = 255f / maxRadius;
        alphas.add(255);
        radii.add(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            // Requesting a redraw from inside onDraw keeps frames coming until stop.
            invalidate();
        }

        paint.setColor(centerColor);
        for (int i = 0; i < radii.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);

            Float radius = radii.get(i);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

            if (radius < maxRadius) {
                // Alpha comes from the radius before this frame's growth: at radius 75 of 150 it
                // is 255 - 127.5, truncated to 127.
                alphas.set(i, (int) (255 - alphaStep * radius));
                radii.set(i, (radius + 1));
            }
        }

        //控制添加个数
        if (radii.size() >= 5) {
            // Leaves four rings, so with the possible addition below there are never more than
            // five.
            alphas.remove(0);
            radii.remove(0);
        }
        // The radius steps by 1 from 0, so it hits spacing exactly; if spacing exceeds maxRadius
        // it never does, and no second ring appears.
        if (radii.get(radii.size() - 1) == spacing) {
            alphas.add(255);
            radii.add(0f);
        }
    }

    public void stop() {
        // Frames stop being scheduled; rings only advance when something else redraws the view.
        running = false;
    }

    public void setCenterColor(int c) {
        this.centerColor = c;
    }

    public void start() {
        running = true;
        invalidate();
    }
}
