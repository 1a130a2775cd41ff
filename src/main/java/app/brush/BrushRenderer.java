/*
 * Draws a brush stroke by stamping a bitmap along smoothed quadratic curves into an offscreen ARGB
 * buffer, which draw copies onto a view canvas. addPoint starts a stroke by setting every history
 * point to one spot. Each onPoint then creates the buffer if needed. drawStroke then shifts the
 * three-point history, picks a width and passes one curve to drawCurve.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BrushRenderer implements Renderable {

    /**
     * prevPoint, lastPoint and curPoint hold the last three input points, oldest first.
     */
    public TouchPoint prevPoint   = new TouchPoint();
    public TouchPoint curPoint    = new TouchPoint();
    public TouchPoint lastPoint   = new TouchPoint();
    public TouchPoint inputPoint  = new TouchPoint();
    public TouchPoint midPoint    = new TouchPoint();
    public TouchPoint controlPoint  = new TouchPoint();
    public TouchPoint nextPoint  = new TouchPoint();

    public Canvas   canvas;
    public Bitmap   bitmap;

    public Paint    paint;
    public float    smoothing = 0.5f;
    public float    lastWidth = 0f;
    public boolean   useVelocity = false;

    /**
     * -1 means no width has been computed yet; the first drawStroke call sets it to the paint's
     * base width.
     */
    public float    prevWidth = -1;
    public Matrix matrix = new Matrix();


    public BrushRenderer() {
    }

    public BrushRenderer(Paint paint) {
        this.paint = new Paint(paint);
    }


    public final void createBuffer(int w, int h) {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }


    public float lerp(float v, float f, float d) {
        return v + d * (f - v);
    }


    public void drawCurve(Canvas canvas, Bitmap srcbit, TouchPoint start, TouchPoint ctr, TouchPoint end, Paint paint, float fromWidth, float toWidth) {

        float widthDelta = toWidth - fromWidth;
        float t, vtx, vty;

        float srcw = srcbit.getWidth();
        float srch = srcbit.getHeight();

        // Minimum gap between stamps is a ninth of the stamp width, but at least 0.3; a 90-pixel
        // stamp gives 10.
        float spacing = srcw / 9f;
        if (spacing < 0.3f) spacing = 0.3f;

        float ax, ay;
        float bx, by;
        float cx, cy;


        // The loop overwrites the stroke width, so the base value is saved and restored at the
        // end, because calcWidth reads it on the next call.
        float baseWidth = paint.getStrokeWidth();

        for (t = 0f; t < 1f; t += 0.01f) {
            // point on the quadratic curve by repeated interpolation
            ax = lerp(start.x, ctr.x, t);
            ay = lerp(start.y, ctr.y, t);

            bx = lerp(ctr.x, end.x, t);
            by = lerp(ctr.y, end.y, t);

            cx = lerp(ax, bx, t);
            cy = lerp(ay, by, t);

            vtx = cx;
            vty = cy;

            float curWidth = fromWidth + t * widthDelta;

            paint.setStrokeWidth(curWidth);

            if (t == 0f)
                continue;


            // midPoint holds the last stamp position; a sample within spacing of it is skipped, so
            // stamp density follows the distance travelled rather than the fixed t steps.
            if (midPoint.distanceToXY(vtx, vty) <= spacing)
            {
                continue;
            }

            //scale, rotate, position
            float scale = curWidth / srcbit.getWidth();

            matrix.reset();

            int r = (int) (Math.random() * 360);
            matrix.postRotate(r, srcw / 2f, srch / 2f);
            matrix.postScale(scale, scale);
            // tempw is half of curWidth; with curWidth 20 and a 90-pixel bitmap, scale is about
            // 0.22 and the stamp is shifted 10 pixels left and up.
            float tempw = (scale * srcw) / 2f;

            matrix.postTranslate(vtx - tempw, vty - tempw);


            canvas.drawBitmap(srcbit, matrix, paint);

            midPoint.set(vtx, vty, 0);
        }

        paint.setStrokeWidth(baseWidth);
    }


    public void drawStroke(Canvas canvas, Bitmap bitmap, TouchPoint curPointTmp) {

        if (prevWidth == -1)
        {
            float width = calcWidth(paint, 0f);
            prevWidth = width;
            lastWidth = width;
        }
        prevPoint.copyFrom(lastPoint);
        lastPoint.copyFrom(curPoint);
        curPoint.set(curPointTmp.x, curPointTmp.y, curPointTmp.time);

        float width;
        if (useVelocity)
        {
            float lastVelocity = curPoint.speedTo(lastPoint);
            // Exponential smoothing: with smoothing 0.5, speed 4 and lastWidth 2, newWidth is 3,
            // which calcWidth subtracts from the base width.
            float newWidth = (lastVelocity * smoothing) + (lastWidth * (1 - smoothing));
            width = calcWidth(paint, newWidth);
            lastWidth = newWidth;
        }
        else
        {
            width = calcWidth(paint, 0f);
        }
        // The curve runs from the midpoint of prevPoint and lastPoint, with lastPoint as control,
        // to the midpoint of lastPoint and curPoint; (0,0), (10,0), (10,10) give (5,0) to (10,5),
        // and consecutive curves share an end, so they join.
        midpoint(controlPoint, prevPoint, lastPoint);
        midpoint(nextPoint, lastPoint, curPoint);

        drawCurve(canvas, bitmap, controlPoint, lastPoint, nextPoint, paint, prevWidth, width);

        prevWidth = width;
    }

    public final void midpoint(TouchPoint out, TouchPoint p1, TouchPoint p2)
    {
        // Time is averaged with integer division, so 3 and 4 give 3.
        out.set((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f, (p1.time + p2.time) / 2L);
    }


    /**
     * Base stroke width minus newWidth, never below 1; base 10 with 3 gives 7, and with 12 gives
     * 1.
     */
    public final float calcWidth(Paint paint, float newWidth)
    {
        float width = paint.getStrokeWidth() - newWidth;
        if (width < 1)
        {
            width = 1f;
        }
        return width;
    }

    // 스타일 교체시 즉각 반영
    public void setPaint(Paint _paint ) {
        paint = _paint;
    }

    public void resize(int width, int height) {
        createBuffer(width, height);
    }


    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null ||
                bitmap.isRecycled())
            return;

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }


    public Canvas getCanvas(int w, int h) {

        // Once a canvas exists, w and h are ignored; resize replaces the buffer.
        if ( canvas != null ) return canvas;

        createBuffer(w, h);

        return canvas;
    }

    public void addPointAndDraw(Canvas inCanvas, float x, float y, long time, Bitmap bitmap) {

        inputPoint.set(x, y, time);

        drawStroke(inCanvas, bitmap, inputPoint);

    }

    public void addPoint(float x, float y, long time) {

        prevPoint.set(x, y, time);
        curPoint.set(x, y, time);
        lastPoint.set(x, y, time);
        inputPoint.set(x, y, time);

        midPoint.set(x, y, time);
    }

    // public api
    public void onPoint(float x, float y, long time, Bitmap bitmap, int w, int h) {

        Canvas inCanvas = getCanvas(w, h);

        addPointAndDraw(inCanvas, x, y, time, bitmap);
    }
}
