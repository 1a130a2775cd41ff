/*
 * Draws a fixed wave-shaped sample stroke across the view's padded area to preview the current
 * brush settings. Each draw recomputes eight anchor points from the content size. Pencil strokes
 * are rebuilt point by point with a tinted texture on every frame, while other brush types reuse a
 * cached smoothed path that is rebuilt only when the dirty flag is set. The dirty flag is raised
 * by size changes and by pencil-related setter calls, and it is cleared at the end of each draw.
 * setBrushConfig copies colour, size and type from a BrushView and schedules a redraw.
 */
package notes.pro.android.notepad.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import notes.pro.android.notepad.utils.BitmapUtils;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class BezierThreeView extends View {
    /**
     * Set when the cached path must be rebuilt; cleared at the end of every drawStroke.
     */
    private boolean dirty;
    private BrushView.BrushType brushType;

    private Paint paint = new Paint();
    private Paint dashPaint = new Paint();

    private Bitmap texture;
    private int textureColor;
    private PencilStroke pencilStroke;
    /**
     * Cached path for non-pencil types, kept across draws until the view is resized or dirty is
     * set.
     */
    private PathStroke bezierPath;

    /**
     * Anchor points of the wave, overwritten in drawStroke from the current size and padding.
     */
    private PointF startPoint = new PointF(0, 0);
    private PointF controlPoint1 = new PointF(0, 0);
    private PointF controlPoint2 = new PointF(0, 0);
    private PointF controlPoint3 = new PointF(0, 0);
    private PointF controlPoint4 = new PointF(0, 0);
    private PointF controlPoint5 = new PointF(0, 0);
    private PointF controlPoint6 = new PointF(0, 0);
    private PointF endPoint = new PointF(0, 0);
    private int paintColor = Color.BLACK;
    /**
     * initPaints replaces this with BrushView.toBrushWidth(20), so the constructors never leave
     * this initial value in place.
     */
    private float strokeSize = ScreenUtils.dpToPx(3);

    public BezierThreeView(Context context) {
        super(context);
        initPaints();
    }

    public BezierThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BezierThreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        // All drawing of this view goes through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strokeSize = BrushView.toBrushWidth(20);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // At construction the solid paint is 1.2 times the dash width; setPaintSize later sets the
        // two widths independently.
        paint.setStrokeWidth(strokeSize * 1.2f);
        paint.setColor(paintColor);

        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setStrokeWidth(strokeSize);
        dashPaint.setColor(paintColor);
        // Dashes are 3 stroke widths long with gaps of 2.5 widths, starting at a phase offset of
        // 2.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{strokeSize * 3f,strokeSize * 2.5f}, 2));
    }

    private void drawStroke(Canvas canvas) {
        int x = getPaddingStart();
        int y = getPaddingTop();
        int w = getWidth() - getPaddingStart() - getPaddingEnd();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();

        // Example with no padding, w=600 and h=200: start (0,100), then 100,50 / 200,100 / 300,150
        // / 400,100 / 500,50 / 600,100, and endPoint (700,150), which lies beyond the right edge
        // of the content area.
        startPoint.set(x, h/2f + y);
        controlPoint1.set(x + w / 6f, y + h/4f); //起点到头点的 1/6 处，向上移动 1/4 处
        controlPoint2.set(x + w / 3f, h/2f + y); // 1/3，不移
        controlPoint3.set(x + w / 2f, y + h * 3/4f);//1/2，向下移动 1/4 处
        controlPoint4.set(x + w * 2/3f, h/2f + y);// 2/3，不移
        controlPoint5.set(x + w * 5/6f, y + h/4f);// 5/6，向上移动 1/4 处
        controlPoint6.set(x + w, h/2f + y);// 穿过这个点
        endPoint.set(x + w + w/6f, h/2f + y + h/4f);
        // A fresh PencilStroke starts at startPoint, and each draw call extends it to the next
        // point. It skips controlPoint6 and ends at endPoint, and the third argument is always 0.
        if (brushType==BrushView.BrushType.PENCIL){
            loadTexture();
            pencilStroke = new PencilStroke();
            pencilStroke.setPaint(paint);
            pencilStroke.addPoint(startPoint.x,startPoint.y, 0);
            pencilStroke.draw(canvas, controlPoint1.x, controlPoint1.y, 0, texture);
            pencilStroke.draw(canvas, controlPoint2.x, controlPoint2.y, 0, texture);
            pencilStroke.draw(canvas, controlPoint3.x, controlPoint3.y, 0, texture);
            pencilStroke.draw(canvas, controlPoint4.x, controlPoint4.y, 0, texture);
            pencilStroke.draw(canvas, controlPoint5.x, controlPoint5.y, 0, texture);
            pencilStroke.draw(canvas, endPoint.x, endPoint.y, 0, texture);
        }else {
            // Each quadTo uses one anchor as its control point and ends at the midpoint to the
            // next anchor, so the curve passes through the midpoints and stays smooth. The first
            // segment uses startPoint as its own control, which gives a straight piece to (50,75)
            // in the example above. The closing lineTo ends at controlPoint6 rather than endPoint.
            if (bezierPath==null || dirty) {
                bezierPath = new PathStroke();
                bezierPath.moveTo(startPoint.x, startPoint.y);
                //first curve
                bezierPath.quadTo(startPoint.x, startPoint.y,
                        (startPoint.x + controlPoint1.x) / 2f,
                        (startPoint.y + controlPoint1.y) / 2f);
                //second curve
                bezierPath.quadTo(controlPoint1.x, controlPoint1.y,
                        (controlPoint1.x + controlPoint2.x) / 2f,
                        (controlPoint1.y + controlPoint2.y) / 2f);
                //3rd curve
                bezierPath.quadTo(controlPoint2.x, controlPoint2.y,
                        (controlPoint2.x + controlPoint3.x) / 2f,
                        (controlPoint2.y + controlPoint3.y) / 2f);
                //4th curve
                bezierPath.quadTo(controlPoint3.x, controlPoint3.y,
                        (controlPoint3.x + controlPoint4.x) / 2f,
                        (controlPoint3.y + controlPoint4.y) / 2f);
                //5th curve
                bezierPath.quadTo(controlPoint4.x, controlPoint4.y,
                        (controlPoint4.x + controlPoint5.x) / 2f,
                        (controlPoint4.y + controlPoint5.y) / 2f);
                //6th curve
                bezierPath.quadTo(controlPoint5.x, controlPoint5.y,
                        (controlPoint5.x + controlPoint6.x) / 2f,
                        (controlPoint5.y + controlPoint6.y) / 2f);
                //last line
                bezierPath.lineTo(controlPoint6.x, controlPoint6.y);
            }
            // The paint is attached on every draw, so colour and width changes show without
            // rebuilding the path; a type other than solid, erase or dotted sets no paint here.
            if (brushType==BrushView.BrushType.SOLID || brushType== BrushView.BrushType.ERASE) bezierPath.setPaint(paint);
            else if(brushType== BrushView.BrushType.DOTTED) bezierPath.setPaint(dashPaint);
            bezierPath.draw(canvas);
        }
        // The flag is cleared in both branches, so a flag raised by a pencil change is consumed by
        // this frame.
        dirty = false;
    }

    /**
     * Loads and tints the pencil texture on first use or after it has been recycled. It retints
     * only when paintColor differs from the colour last applied, and returns false if the tinted
     * bitmap is null or recycled.
     */
    private boolean loadTexture(){
        if (texture==null || texture.isRecycled()){
            texture = BitmapUtils.loadResource(getContext(), R.drawable.a15);
            textureColor = paintColor;
            texture = BitmapUtils.tintBitmap(texture, textureColor);
            if (texture==null || texture.isRecycled()) return  false;
        }else if (textureColor!=paintColor){
            textureColor = paintColor;
            texture = BitmapUtils.tintBitmap(texture, textureColor);
            if (texture==null || texture.isRecycled()) return  false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStroke(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The anchor points depend on width and height, so the path must be rebuilt on the next
        // draw.
        dirty = true;
    }

    public void setBrushConfig(BrushView brushView){
        setPaintColor(brushView.getBrushColor());
        setPaintSize(brushView.getBrushSize());
        // Called last; like the other setters it only adds to the dirty flag.
        setBrushType(brushView.getBrushType());
        // postInvalidate only schedules onDraw, so this method can be called off the UI thread.
        postInvalidate();
    }

    public void setBrushType(BrushView.BrushType type){
        brushType = type;
        // Only pencil strokes are marked for rebuild; a pending rebuild is kept for other types.
        dirty |= brushType== BrushView.BrushType.PENCIL;
    }

    public void setPaintColor(int color){
        // A colour of 0 is treated as black.
        if (color==0) color = Color.BLACK;
        // Returning early on an unchanged colour leaves the dirty flag untouched.
        if (paintColor==color) return;
        paintColor = color;
        paint.setColor(color);
        dashPaint.setColor(color);
        dirty |= brushType== BrushView.BrushType.PENCIL;
    }

    public void setPaintSize(float size){
        // A size of 0 falls back to 8 dp.
        if (size==0) size = ScreenUtils.dpToPx(8);
        if (strokeSize==size) return;
        strokeSize = size;
        // The value from toPencilWidth is truncated to an int before dpToPx, so any fractional
        // part is dropped.
        paint.setStrokeWidth(ScreenUtils.dpToPx((int) BrushView.toPencilWidth(size)));
        dashPaint.setStrokeWidth(size);
        // Dash spacing follows half the size, floored at 1 dp. For a size of 10 px, pace is 5,
        // which gives 15 px dashes and 12.5 px gaps.
        float pace = size / 2.0f;
        float minPace = ScreenUtils.dpToPx(1);
        if (pace < minPace ) pace = minPace;
        dashPaint.setPathEffect(new DashPathEffect(new float[]{pace * 3,pace * 2.5f}, 2));
        dirty |= brushType== BrushView.BrushType.PENCIL;
    }
}
