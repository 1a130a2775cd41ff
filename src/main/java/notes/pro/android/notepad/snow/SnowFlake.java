package notes.pro.android.notepad.snow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

/**
 * One falling flake of SnowView inside a width x height area. Each draw moves it one step down
 * (drifting sideways along its angle); a flake that leaves the area starts again above the top.
 */
public class SnowFlake {
    private static final Random RANDOM = new Random();
    private static final float MIN_SIZE = 2f;
    private static final float MAX_SIZE = 12f;
    private static final float MIN_SPEED = 2f;
    private static final float MAX_SPEED = 6f;
    private static final double MAX_ANGLE = Math.toRadians(15);

    private final int width;
    private final int height;
    private final Paint paint;
    private final RectF bounds = new RectF();
    private float x;
    private float y;
    private float size;
    private float speed;
    private double angle;

    private SnowFlake(int width, int height, Paint paint) {
        this.width = width;
        this.height = height;
        this.paint = paint;
    }

    public static SnowFlake create(int width, int height, Paint paint) {
        SnowFlake flake = new SnowFlake(width, height, paint);
        flake.reset(RANDOM.nextFloat() * Math.max(height, 1));
        return flake;
    }

    private void reset(float startY) {
        x = RANDOM.nextFloat() * Math.max(width, 1);
        y = startY;
        size = MIN_SIZE + RANDOM.nextFloat() * (MAX_SIZE - MIN_SIZE);
        speed = MIN_SPEED + RANDOM.nextFloat() * (MAX_SPEED - MIN_SPEED);
        angle = (RANDOM.nextFloat() * 2 - 1) * MAX_ANGLE;
    }

    private void move() {
        x += (float) (speed * Math.sin(angle));
        y += (float) (speed * Math.cos(angle));
        if (y - size > height || x + size < 0 || x - size > width) {
            reset(-size);
        }
    }

    /** A solid circle in the paint's colour. */
    public void draw(Canvas canvas) {
        move();
        canvas.drawCircle(x, y, size / 2, paint);
    }

    /** The given picture scaled to the flake's size. */
    public void draw(Canvas canvas, Bitmap bitmap) {
        move();
        if (bitmap == null) {
            return;
        }
        float half = size / 2;
        bounds.set(x - half, y - half, x + half, y + half);
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
