/*
 * A drawing surface that sends each touch event to either an eraser tool or a pen strategy, both
 * of which draw into an off-screen bitmap through bitmapCanvas. onDraw then layers the optional
 * background, that bitmap and, outside eraser mode, the strategy's own drawing.
 * setBackgroundBitmap must supply the bitmap and its canvas, and setPenType(0) must create the
 * strategy, before drawing or touch handling, since both use them directly. When a finger lifts
 * after moving, the recorder takes a snapshot of the bitmap and the step callback is told.
 * setPenType, applyStrokeStyle, setPaintColor and setPaintWidth reshape the one shared Paint and
 * then push it to the strategy.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

import notes.pro.android.notepad.paint.EraseTool;
import notes.pro.android.notepad.paint.FountainPenRenderer;
import notes.pro.android.notepad.paint.PaintStrategy;
import notes.pro.android.notepad.paint.PathRecorder;

public class PaintView extends View {
    private PaintStrategy strategy;
    private EraseTool eraser = new EraseTool();
    private PathRecorder recorder;
    /**
     * Starts at 10dp converted to pixels; applyStrokeStyle overwrites it for each pen mode.
     */
    private int strokeWidth = (int) BannerUtils.dp2px(10.0F);

    private int defaultWidth;
    private int defaultHeight;
    private Bitmap paintBitmap;
    private Canvas bitmapCanvas;

    private Bitmap backgroundBitmap;
    private ArrayList<Pair<Path, Paint>> paths = new ArrayList();
    private boolean canUndo;
    private Paint paint;
    private int strokeColor = Color.BLACK;

    /**
     * Public last-move position, updated on every ACTION_MOVE; the starting values only hold until
     * the first move.
     */
    public float touchX = 40.0F;
    public float touchY = 50.0F;
    public int brushSize = 40;
    private boolean moved;

    private boolean fingerEnabled = true;
    private boolean eraserMode = false;//是否是橡皮擦模式
    private boolean drawing = false;
    private boolean touching = false;

    public interface StepCallback {
        void onStep();
    }

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keep the parent from intercepting touch events.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the bitmap that strokes are drawn into, not a snapshot, so later strokes also change
     * what the caller holds.
     */
    public Bitmap getBitmap() {

        return this.paintBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置画布背景图片
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, this.paint);
            canvas.save();
        }
        // paintBitmap holds every committed stroke and eraser change, drawn over the background so
        // the background itself is never altered.
        canvas.drawBitmap(this.paintBitmap, 0, 0, this.paint);
        // In eraser mode the eraser has already changed the bitmap, so only the strategy gets a
        // pass on the view canvas.
        if (!eraserMode) strategy.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        // measureSize takes 0 for the width and 1 for the height; the results are kept in fields.
        measuredWidth = measureSize(0, wMeasureSpec);
        measuredHeight = measureSize(1, hMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measuredWidth;
    private int measuredHeight;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The tool type of the pointer behind this action lets stylus-only mode turn fingers away.
        toolType = event.getToolType(event.getActionIndex());
        // Returning false on ACTION_DOWN makes Android stop sending the rest of that gesture to
        // this view, so a finger draws nothing at all.
        if (!fingerEnabled && toolType != MotionEvent.TOOL_TYPE_STYLUS) return false;
        // The active tool draws into the bitmap first, and the switch below only updates flags and
        // history.
        if (eraserMode) {
            eraser.onTouch(event, bitmapCanvas);
        } else {
            strategy.onTouch(event, bitmapCanvas);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touching = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                drawing = true;
                moved = true;
                touching = true;//正在绘制
                touchX = event.getX();
                touchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (recorder != null && touching) {//如果touching==false也就是没有画下去，此时不应该记录
                    recorder.record(paintBitmap);
                }
                // moved is reset to whether the recorder holds any snapshot, replacing the value
                // set during moves.
                moved = recorder != null && !recorder.isEmpty();
                // Undo is offered only while the recorder has nothing to redo.
                canUndo = recorder != null && !recorder.hasRedo();
                if (stepCallback != null) stepCallback.onStep();
                touching = false;//绘制完成
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touching = false;//绘制完成
                break;
            }
        }
        // Every handled event redraws, so strokes appear while they are being drawn, not only when
        // the finger lifts.
        invalidate();
        return true;
    }

    private StepCallback stepCallback;
    private int toolType = MotionEvent.TOOL_TYPE_UNKNOWN;

    // mode 0 measures the width, mode 1 the height; other modes give 0 unless the spec is exact
    public int measureSize(int mode, int measureSpec) {
        int size = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        // UNSPECIFIED and AT_MOST both return the content size, without clamping it to specSize.
        // For example, a bitmap 1080 px wide with 16 px padding on each side gives 1112; with no
        // bitmap yet, defaultWidth is used instead.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                if (mode == 0)
                    size = (paintBitmap != null ? paintBitmap.getWidth() : defaultWidth) + getPaddingLeft() + getPaddingRight();
                else if (mode == 1)
                    size = (paintBitmap != null ? paintBitmap.getHeight() : defaultHeight) + getPaddingTop() + getPaddingBottom();
                break;
            }
            case MeasureSpec.AT_MOST: {
                if (mode == 0)
                    size = (paintBitmap != null ? paintBitmap.getWidth() : defaultWidth) + getPaddingLeft() + getPaddingRight();
                else if (mode == 1)
                    size = (paintBitmap != null ? paintBitmap.getHeight() : defaultHeight) + getPaddingTop() + getPaddingBottom();
                break;
            }
            case MeasureSpec.EXACTLY: {
                // An exact spec wins over the bitmap size, whatever the mode.
                size = specSize;
                break;
            }
        }
        return size;
    }

    /**
     * Only stores the image drawn beneath the strokes; nothing is invalidated, so it shows at the
     * next redraw.
     */
    public void setBackground(Bitmap background) {
        this.backgroundBitmap = background;
    }

    public void setEraseWidth(int width) {
        eraser.setWidth(width);
    }

    public void setFingerEnable(boolean fingerEnable) {
        this.fingerEnabled = fingerEnable;
    }

    public void setStepCallback(StepCallback stepCallback) {
        this.stepCallback = stepCallback;
    }

    public void setPaintColor(int color) {
        if (paint != null) {
            paint.setColor(color);
            // The strategy keeps its own paint settings, so a color change has to be pushed to it.
            strategy.applyPaint(paint);
            invalidate();
        }
    }

    public void setPaintWidth(int width) {
        if (paint != null) {
            // The width is given in dp; the eraser gets the same pixel width, so erasing matches
            // the pen size.
            paint.setStrokeWidth(BannerUtils.dp2px(width));
            eraser.setWidth((int) BannerUtils.dp2px(width));
            strategy.applyPaint(paint);
            invalidate();
        }
    }

    /**
     * A null bitmap is ignored and the previous one is kept.
     */
    public void setBackgroundBitmap(Bitmap background) {//设置背景图片
        if (background != null) {
            Bitmap bitmap;
            // A Canvas needs a mutable bitmap, so an immutable one is copied, keeping its config
            // or using ARGB_8888 when the config is null. Strokes then go into the copy, not the
            // caller's bitmap.
            if (!background.isMutable()) {
                Bitmap.Config config = background.getConfig();
                bitmap = background.copy(config != null ? config : Bitmap.Config.ARGB_8888, true);
            } else {
                bitmap = background;
            }
            paintBitmap = bitmap;
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    private int penType = 0;
    /**
     * Only type 0 creates a new FountainPenRenderer; types 1 to 4 reconfigure the existing
     * strategy. Type 1 turns on eraser mode, yet the strategy still gets mode 1. Any other value
     * leaves the mode unchanged.
     */
    public void setPenType(int penType) {
        eraserMode = false;
        this.penType = penType;
        switch (penType) {
            case 0: {
                strategy=new FountainPenRenderer();
                strategy.setMode(0);
                break;
            }
            case 1: {
                eraserMode = true;
                strategy.setMode(1);
                break;
            }
            case 2: {
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                strategy.setMode(2);
                break;
            }
            case 3:
            case 4: {
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                strategy.setMode(penType);
                break;
            }
        }
        // The shared paint goes to the strategy only when the strategy reports that it needs one.
        if (strategy.needsPaint()) strategy.applyPaint(paint);
        invalidate();
    }

    // pen modes other than 0, 2, 3 and 4 only store the color
    public void applyStrokeStyle(int color, float width, int penMode, boolean isSelected) {
        this.strokeColor = color;
        if (penMode == 3) {
            // Mode 3 halves the width: 20 gives 10.
            strokeWidth = (int) (width / 2f);
            paint.setColor(color);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            strategy.setMode(3);
            paint.setAlpha(255);
            paint.setStrokeWidth(strokeWidth);
            strategy.applyPaint(paint);
        } else if (penMode == 2) {
            // Mode 2 widens by a tenth: 20 gives 22, and 15 gives 16.5, which the cast truncates
            // to 16.
            strokeWidth = (int) (width / 10 * 11);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            strategy.setMode(2);
            paint.setColor(this.strokeColor);
            paint.setAlpha(255);
            paint.setStrokeWidth(strokeWidth);
            strategy.applyPaint(paint);
        } else if (penMode == 0) {
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            strokeWidth = (int) width;
            paint.setColor(this.strokeColor);
            paint.setAlpha(255);
            paint.setStrokeWidth(strokeWidth);
            strategy.applyPaint(paint);
        } else if (penMode == 4) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            strokeWidth = (int) width;
            paint.setColor(this.strokeColor);
            paint.setAlpha(255);
            // Mode 4 keeps the full width in strokeWidth but paints at a seventh of it: 14 gives a
            // 2 px stroke.
            paint.setStrokeWidth(strokeWidth / 7f);
            strategy.applyPaint(paint);
        }

        // Only a selected pen redraws at once; otherwise the new style shows at the next redraw.
        if (isSelected) {
            invalidate();
        }
    }
}
