/*
 * Turns touch input into drawings on an offscreen ARGB bitmap, then shows that bitmap in onDraw
 * together with a background, an overlay and the stroke still in progress. Every touch event goes
 * to a zoom detector, and events with two or more pointers also go to a scroll detector. A
 * one-finger gesture either builds a freehand Stroke through startStroke, moveStroke and
 * commitStroke, or drags out a line, rectangle or oval that is drawn into the bitmap on release;
 * the fountain pen hands its events to FountainPenRenderer instead. Undo and redo restore
 * whole-bitmap snapshots kept by a PathRecorder. onSizeChanged must run before any drawing,
 * because it creates the bitmaps and the canvas that strokes render into.
 */
package notes.pro.android.notepad.draw;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.LinkedList;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.paint.FountainPenRenderer;
import notes.pro.android.notepad.paint.PathRecorder;
import notes.pro.android.notepad.utils.BitmapUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

/**
 * The scale-listener interface is implemented only so the view can be scaleDetector's listener.
 * Its three callbacks do nothing and return false, so pinch zoom is handled by ZoomListener
 * through zoomDetector.
 */
public class BrushView extends View implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * 1 dp converted to pixels. moveStroke adds a point only when it lies at least this far from
     * the last accepted point; the pencil has its own constant with the same value.
     */
    private static final float minMoveDistance = ScreenUtils.dpToPx(1);
    private static final float minPencilMoveDistance = ScreenUtils.dpToPx(1);
    private boolean redoAvailable;
    public float brushSize;
    private boolean drawingMode;
    private long touchStartTime;
    public float pencilSize;
    /**
     * Holds the committed drawing. The canvas field draws into it, PathRecorder snapshots it, and
     * undo and redo overwrite its pixels in place.
     */
    private Bitmap drawingBitmap;
    private Bitmap overlayBitmap;
    private GestureDetector scrollDetector;
    /**
     * Set only while drawingBitmap is still null, so it keeps the size of the first layout.
     */
    private int originHeight;
    private PathRecorder strokeHistory;
    protected BrushChangeListener changeListener;
    private boolean undoAvailable;
    public float markPenSize;
    private Bitmap pencilBitmap;
    private StepCallback stepCallback;
    private Bitmap background;
    protected Stroke currentStroke;
    private View tipView;
    private ScaleGestureDetector scaleDetector;
    public float dottedSize;
    protected float lastX;
    float pivotY;
    protected float lastY;
    /**
     * Bound to drawingBitmap in onSizeChanged; stroke commits and finished shapes render through
     * it.
     */
    protected Canvas canvas;
    float pivotX;
    public float fountainSize;
    private int originWidth;
    /**
     * NORMAL means freehand drawing; the other states drag out a shape between a touch-down and a
     * release.
     */
    private DrawingState drawingState = DrawingState.NORMAL;
    public int strokeCount = 0;
    public int opacity = 255;
    protected final LinkedList<Stroke> undoStack = new LinkedList<>();
    protected final LinkedList<Stroke> redoStack = new LinkedList<>();
    /**
     * Counts calls to commitStroke.
     */
    protected Integer pushCount = 0;
    protected final Paint bitmapPaint = new Paint();
    protected final Paint markerPaint = new Paint();
    protected final Paint fountainStrokePaint = new Paint();
    protected final Paint fountainPenPaint = new Paint();
    protected final Paint dottedPaint = new Paint();
    protected final Paint pencilPaint = new Paint();
    protected final Paint eraserPaint = new Paint();
    private FountainPenRenderer fountainRenderer = new FountainPenRenderer();
    private BrushType brushType = BrushType.SOLID;
    /**
     * Opaque black (0xFF000000) by default. pencilBitmapColor records which color the pencil
     * texture was last tinted with, so a retint happens only after this value changes.
     */
    private int brushColor = -16777216;
    private int translucentColor = -16777216;
    private int pencilBitmapColor = -16777216;
    /**
     * Becomes true once a MOVE is accepted in the current gesture. It decides whether a release
     * records a history snapshot and increments strokeCount.
     */
    private boolean strokeActive = false;
    /**
     * Set when a second pointer goes down or up. While it is set, moves stop drawing, the release
     * commits nothing, and onDraw applies zoomScale to the view. DOWN, UP and CANCEL clear it.
     */
    private boolean pointerDown = false;
    private long lastZoomTime = 0L;
    private float landToPatritScale = 1.0F;
    /**
     * Makes the next onDraw copy landToPatritScale onto the view scale once.
     */
    private boolean scaleResetPending = false;
    /**
     * For LINE and RECTANGLE the anchor is in left and top and the dragged end is in right and
     * bottom. The corners are not sorted, so a drag up and to the left leaves right smaller than
     * left.
     */
    private Rect shapeRect = new Rect(0, 0, 0, 0);
    private RectF circleRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    private int pointerCount = 0;
    /**
     * Scroll position computed in onScroll. It is added to raw touch coordinates so strokes land
     * in scrolled drawing space; it starts at 0, meaning no shift.
     */
    private int scrollOffsetX = 0;
    private int scrollOffsetY = 0;
    private ScaleGestureDetector zoomDetector = null;
    private boolean redrawPending = false;
    private boolean pendingState = false;
    private float overlayOffsetX = 0.0F;
    private float overlayOffsetY = 0.0F;
    /**
     * Set by undo so the next frame does not paint the stale shape preview over the restored
     * bitmap; onDraw clears it after one frame.
     */
    private boolean skipShapeDraw = false;
    /**
     * Current zoom. onDraw clamps it to [minZoom, maxZoom], here 1 to 2, while pointerDown is set,
     * and animateZoomReset eases it back into that range.
     */
    float zoomScale = 1.0F;
    private float minZoom = 1.0F;
    private float maxZoom = 2.0F;
    /**
     * Set by onConfigurationChanged so the next onSizeChanged keeps the existing bitmaps and their
     * content instead of allocating new ones.
     */
    private boolean configChanged = false;

    /**
     * createCurrentStroke builds a stroke only for SOLID, MARKPEN, DOTTED, PENCIL and ERASE. For
     * FLUORESCENT and FOUNTAINPEN, currentStroke is null.
     */
    public enum BrushType {
        SOLID,
        MARKPEN,
        DOTTED,
        PENCIL,
        FLUORESCENT,
        FOUNTAINPEN,
        ERASE
    }

    public enum DrawingState {
        NORMAL,
        LINE,
        CIRCLE,
        RECTANGLE
    }

    /**
     * Turns a pinch into step-by-step scale factors for zoomAround. The focus is captured once per
     * gesture, at its start.
     */
    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        float focusX;
        float previousSpan;
        float focusY;

        public ZoomListener() {
            super();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is the span ratio since the previous event: a span going from 200 to 220
            // px gives 1.1. previousSpan updates even when zoomAround throttles the call away.
            BrushView.this.zoomAround(detector.getCurrentSpan() / this.previousSpan, this.focusX, this.focusY);
            this.previousSpan = detector.getCurrentSpan();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            this.previousSpan = detector.getCurrentSpan();
            this.focusX = detector.getFocusX();
            this.focusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Snaps the zoom back into range after the pinch and logs the gesture.
            BrushView.this.animateZoomReset();
            EventTracker.getInstance()
                    .logEvent("edit_tool_draw_zoom");
        }
    }

    /**
     * Scrolls the view while more than one pointer is down, because onTouchEvent feeds this
     * detector only then.
     */
    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets GestureDetector keep tracking the gesture, so that
            // onScroll is delivered.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous position minus the current one. Fingers moving 10 px left
            // therefore raise scrollX by 10, which shifts the content left along with them. The
            // offset is stored before scrollTo, so both hold the same target.
            BrushView.this.scrollOffsetX = BrushView.this.getScrollX() + Math.round(distanceX);
            BrushView.this.scrollOffsetY = BrushView.this.getScrollY() + Math.round(distanceY);
            return BrushView.this.scrollToIfChanged(BrushView.this.getScrollX() + Math.round(distanceX), BrushView.this.getScrollY() + Math.round(distanceY));
        }
    }

    /**
     * Reports history changes after a commit, undo, redo or reset (onStepChanged), the end of a
     * pinch (onStepReset) and the clamped zoom on each multi-touch frame (onStepScale).
     */
    public interface StepCallback {
        void onStepChanged();

        void onStepReset();

        void onStepScale(float scale);
    }

    /**
     * Maps slider progress to a width in dp: progress 50 gives 50*13/100+1 = 7.5, and progress 0
     * or any negative value gives the floor of 1. Callers cast the result to int before converting
     * dp to px, so 7.5 becomes 7.
     */
    public static float toBrushWidth(float progress) {
        return Math.max(progress * 13.0F / 100.0F + 1.0F, 1.0F);
    }

    /**
     * Same mapping with a steeper slope and a floor of 2: progress 50 gives 50*18/100+2 = 11 dp,
     * and progress 0 gives 2.
     */
    public static float toPencilWidth(float progress) {
        return Math.max(progress * 18.0F / 100.0F + 2.0F, 2.0F);
    }

    // Loads the pencil texture and re-tints it whenever the brush color has changed.
    private boolean ensurePencilBitmap() {
        // Returns false when decoding or tinting yields null or a recycled bitmap. Callers in this
        // class ignore the result, and getPencilBitmap returns the field whatever it then holds.
        if (this.pencilBitmap == null || this.pencilBitmap.isRecycled()) {
            this.pencilBitmap = BitmapUtils.decodeResource(getContext(), R.drawable.a15);
            this.pencilBitmapColor = this.brushColor;
            this.pencilBitmap = BitmapUtils.tintBitmap(this.pencilBitmap, this.pencilBitmapColor);
            if (this.pencilBitmap == null || this.pencilBitmap.isRecycled()) {
                return false;
            }
        } else if (this.pencilBitmapColor != this.brushColor) {
            this.pencilBitmapColor = this.brushColor;
            this.pencilBitmap = BitmapUtils.tintBitmap(this.pencilBitmap, this.pencilBitmapColor);
            if (this.pencilBitmap == null || this.pencilBitmap.isRecycled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ERASE stroke uses eraserPaint, whose CLEAR mode wipes pixels of drawingBitmap when the
     * stroke is committed. Any type not listed here leaves the result null.
     */
    private Stroke createCurrentStroke() {
        Stroke next = null;
        if (isSolidBrush()) {
            next = new PathStroke(this.bitmapPaint);
        } else if (isMarkPenBrush()) {
            next = new PathStroke(this.markerPaint);
        } else if (isDottedBrush()) {
            next = new PathStroke(this.dottedPaint);
        } else if (isPencilBrush()) {
            next = new PencilStroke(this.pencilPaint);
        } else if (isEraseBrush()) {
            next = new PathStroke(this.eraserPaint);
        }
        return next;
    }

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Field initializers have already run at this point, so every Paint object exists before
     * resetPaints touches them. setBrushSize(20) gives toBrushWidth(20) = 3.6, which is cast to 3
     * dp, because brushType still has its SOLID default.
     */
    private void initView(Context context) {
        // setBrushSize runs setBrushDrawingMode(true), which makes the view visible and calls
        // resetPaints. setVisibility(View.GONE) below hides it again and leaves drawingMode true.
        setBrushSize(20.0f);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        resetPaints();
        setVisibility(View.GONE);
        // Created after the first paint setup; that path does not use the history.
        this.strokeHistory = new PathRecorder();
        this.zoomDetector = new ScaleGestureDetector(context, new ZoomListener());
        this.scrollDetector = new GestureDetector(context, new ScrollListener());
        // This detector's listener is the view itself, whose scale callbacks do nothing.
        this.scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Its result becomes onScroll's return value: true only when the position actually moved.
     */
    private boolean scrollToIfChanged(int x, int y) {
        boolean changed = getScrollX() != x || getScrollY() != y;
        if (changed) {
            scrollTo(x, y);
        }
        return changed;
    }

    private boolean handleScrollEvent(MotionEvent event) {
        return this.scrollDetector.onTouchEvent(event);
    }

    /**
     * Called by setBrushDrawingMode(true), so every size, color, opacity and brush-type setter
     * ends here.
     */
    private void startDrawing() {
        this.drawingMode = true;
        resetPaints();
    }

    /**
     * Rebuilds every paint from the current size, color and opacity fields, then replaces
     * currentStroke with a fresh empty stroke. A setter called in the middle of a gesture
     * therefore drops the uncommitted stroke.
     */
    private void resetPaints() {
        ensurePencilBitmap();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setStyle(Paint.Style.STROKE);
        this.bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        this.bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        this.bitmapPaint.setStrokeWidth(this.brushSize);
        this.bitmapPaint.setColor(this.brushColor);
        // setAlpha runs after setColor, so opacity replaces whatever alpha brushColor carried.
        this.bitmapPaint.setAlpha(this.opacity);
        this.markerPaint.setAntiAlias(true);
        this.markerPaint.setDither(true);
        this.markerPaint.setStyle(Paint.Style.STROKE);
        this.markerPaint.setStrokeJoin(Paint.Join.BEVEL);
        this.markerPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.markerPaint.setStrokeWidth(this.markPenSize);
        // The marker takes translucentColor and is not given opacity, so its alpha comes only from
        // that color.
        this.markerPaint.setColor(this.translucentColor);
        this.fountainStrokePaint.setAntiAlias(true);
        this.fountainStrokePaint.setDither(true);
        this.fountainStrokePaint.setStyle(Paint.Style.STROKE);
        this.fountainStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.fountainStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.fountainStrokePaint.setStrokeWidth(this.fountainSize);
        this.fountainStrokePaint.setColor(this.brushColor);
        this.fountainStrokePaint.setAlpha(this.opacity);
        // The renderer draws live fountain-pen ink with fountainStrokePaint. fountainPenPaint
        // carries the same settings and is used for shapes and for blitting the bitmap in the
        // fountain-pen branches.
        this.fountainRenderer.setPaint(this.fountainStrokePaint);
        this.fountainPenPaint.setAntiAlias(true);
        this.fountainPenPaint.setDither(true);
        this.fountainPenPaint.setStyle(Paint.Style.STROKE);
        this.fountainPenPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fountainPenPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fountainPenPaint.setStrokeWidth(this.fountainSize);
        this.fountainPenPaint.setColor(this.brushColor);
        this.fountainPenPaint.setAlpha(this.opacity);
        this.dottedPaint.setAntiAlias(true);
        this.dottedPaint.setDither(true);
        this.dottedPaint.setStyle(Paint.Style.STROKE);
        this.dottedPaint.setStrokeJoin(Paint.Join.ROUND);
        this.dottedPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dottedPaint.setStrokeWidth(this.dottedSize);
        // The dash lengths follow brushSize, not dottedSize. With brushSize at 9 px, each dash is
        // 27 px followed by a 22.5 px gap, starting 2 px into the pattern.
        this.dottedPaint.setPathEffect(new DashPathEffect(new float[]{3.0f * this.brushSize, this.brushSize * 2.5f}, 2.0f));
        this.dottedPaint.setColor(this.brushColor);
        this.dottedPaint.setAlpha(this.opacity);
        this.pencilPaint.setAntiAlias(true);
        this.pencilPaint.setDither(true);
        this.pencilPaint.setStyle(Paint.Style.STROKE);
        this.pencilPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pencilPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pencilPaint.setStrokeWidth(this.pencilSize);
        this.pencilPaint.setColor(this.brushColor);
        this.pencilPaint.setAlpha(this.opacity);
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setDither(true);
        this.eraserPaint.setAlpha(0);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        // This fixed 70 px width is reapplied on every rebuild, replacing any value set through
        // setEraseSize.
        this.eraserPaint.setStrokeWidth(70.0f);
        this.eraserPaint.setFilterBitmap(false);
        // CLEAR sets covered pixels to transparent whatever the paint color, which is why color
        // and alpha are 0.
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.eraserPaint.setColor(0);
        this.currentStroke = createCurrentStroke();
    }

    public int getBrushColor() {
        return this.brushColor;
    }

    public boolean getBrushDrawingMode() {
        return this.drawingMode;
    }

    public float getBrushSize() {
        return this.brushSize;
    }

    public BrushType getBrushType() {
        return this.brushType;
    }

    public DrawingState getDrawingState() {
        return this.drawingState;
    }

    int getOpacity() {
        return this.opacity;
    }

    public int getOriginHeight() {
        return this.originHeight;
    }

    public int getOriginWidth() {
        return this.originWidth;
    }

    /**
     * May return null if the pencil texture could not be decoded or tinted.
     */
    public Bitmap getPencilBitmap() {
        ensurePencilBitmap();
        return this.pencilBitmap;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only raises a flag; onSizeChanged reads it and clears it.
        this.configChanged = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // A one-shot request from requestScaleReset, cleared once applied.
            if (this.scaleResetPending) {
                setScaleX(this.landToPatritScale);
                setScaleY(this.landToPatritScale);
                this.scaleResetPending = false;
            }
            // Zoom reaches the view's scale only on frames drawn while a second pointer has gone
            // down or up. setScaleAndPivot on its own just stores values.
            if (this.pointerDown) {
                // Keep the zoom within its allowed range while a multi-touch gesture is active.
                if (this.zoomScale <= this.minZoom) {
                    this.zoomScale = this.minZoom;
                } else if (this.zoomScale >= this.maxZoom) {
                    this.zoomScale = this.maxZoom;
                }
                setScaleX(this.zoomScale);
                setScaleY(this.zoomScale);
                if (this.stepCallback != null) {
                    this.stepCallback.onStepScale(this.zoomScale);
                }
            }
        } catch (Exception e) {
        }
        // restore() is called only in the background branch, directly after the background is
        // drawn.
        canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.bitmapPaint);
        try {
            if (this.background != null) {
                canvas.drawBitmap(this.background, 0.0f, 0.0f, this.bitmapPaint);
                canvas.restore();
            }
            if (this.overlayBitmap != null) {
                // The overlay is drawn at its stored offset, above the background and below the
                // drawing.
                canvas.drawBitmap(this.overlayBitmap, this.overlayOffsetX, this.overlayOffsetY, this.bitmapPaint);
            }
            // Each brush-type branch blits drawingBitmap with that brush's paint; a paint alpha
            // below 255 makes Canvas.drawBitmap draw the whole bitmap at that alpha. In shape
            // states the live preview is drawn first, then the bitmap is drawn over it.
            // FLUORESCENT has no branch here, so its bitmap is not drawn.
            if (this.brushType == BrushType.SOLID) {
                if (this.drawingState == DrawingState.NORMAL) {
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.bitmapPaint);
                } else if (this.drawingState == DrawingState.RECTANGLE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawRect(this.shapeRect, this.bitmapPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.bitmapPaint);
                } else if (this.drawingState == DrawingState.CIRCLE) {
                    if (!this.skipShapeDraw) {
                        canvas.drawOval(this.circleRect, this.bitmapPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.bitmapPaint);
                } else if (this.drawingState == DrawingState.LINE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawLine((float) this.shapeRect.left, (float) this.shapeRect.top, (float) this.shapeRect.right, (float) this.shapeRect.bottom, this.bitmapPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.bitmapPaint);
                }
            } else if (this.brushType == BrushType.MARKPEN) {
                if (this.drawingState == DrawingState.NORMAL) {
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.markerPaint);
                } else if (this.drawingState == DrawingState.RECTANGLE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawRect(this.shapeRect, this.markerPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.markerPaint);
                } else if (this.drawingState == DrawingState.CIRCLE) {
                    if (!this.skipShapeDraw) {
                        canvas.drawOval(this.circleRect, this.markerPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.markerPaint);
                } else if (this.drawingState == DrawingState.LINE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawLine((float) this.shapeRect.left, (float) this.shapeRect.top, (float) this.shapeRect.right, (float) this.shapeRect.bottom, this.markerPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.markerPaint);
                }
            } else if (this.brushType == BrushType.PENCIL) {
                if (this.drawingState == DrawingState.NORMAL) {
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.pencilPaint);
                } else if (this.drawingState == DrawingState.RECTANGLE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawRect(this.shapeRect, this.pencilPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.pencilPaint);
                } else if (this.drawingState == DrawingState.CIRCLE) {
                    if (!this.skipShapeDraw) {
                        canvas.drawOval(this.circleRect, this.pencilPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.pencilPaint);
                } else if (this.drawingState == DrawingState.LINE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawLine((float) this.shapeRect.left, (float) this.shapeRect.top, (float) this.shapeRect.right, (float) this.shapeRect.bottom, this.pencilPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.pencilPaint);
                }
            } else if (this.brushType == BrushType.ERASE) {
                // A null paint blits the bitmap unchanged, so pixels the eraser has cleared show
                // the layers below.
                canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, null);
            } else if (this.brushType == BrushType.FOUNTAINPEN) {
                if (this.drawingState == DrawingState.NORMAL) {
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.fountainStrokePaint);
                    // The renderer draws its own ink on top of the committed bitmap.
                    this.fountainRenderer.draw(canvas);
                } else if (this.drawingState == DrawingState.RECTANGLE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawRect(this.shapeRect, this.fountainPenPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.fountainPenPaint);
                } else if (this.drawingState == DrawingState.CIRCLE) {
                    if (!this.skipShapeDraw) {
                        canvas.drawOval(this.circleRect, this.fountainPenPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.fountainPenPaint);
                } else if (this.drawingState == DrawingState.LINE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawLine((float) this.shapeRect.left, (float) this.shapeRect.top, (float) this.shapeRect.right, (float) this.shapeRect.bottom, this.fountainPenPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.fountainPenPaint);
                }
            } else if (this.brushType == BrushType.DOTTED) {
                if (this.drawingState == DrawingState.NORMAL) {
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.dottedPaint);
                } else if (this.drawingState == DrawingState.RECTANGLE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawRect(this.shapeRect, this.dottedPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.dottedPaint);
                } else if (this.drawingState == DrawingState.CIRCLE) {
                    if (!this.skipShapeDraw) {
                        canvas.drawOval(this.circleRect, this.dottedPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.dottedPaint);
                } else if (this.drawingState == DrawingState.LINE && this.shapeRect.left != 0 && this.shapeRect.top != 0) {
                    if (!this.skipShapeDraw) {
                        canvas.drawLine((float) this.shapeRect.left, (float) this.shapeRect.top, (float) this.shapeRect.right, (float) this.shapeRect.bottom, this.dottedPaint);
                    }
                    canvas.drawBitmap(this.drawingBitmap, 0.0f, 0.0f, this.dottedPaint);
                }
            }
        } catch (Exception e2) {
        }
        // Cleared after one frame, so only the first redraw after an undo skips the preview.
        this.skipShapeDraw = false;
        if (this.currentStroke != null) {
            // The uncommitted freehand stroke is drawn last, above everything else; after
            // commitStroke it is a fresh empty stroke.
            this.currentStroke.draw(canvas);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // originWidth and originHeight keep the first layout size; later size changes do not
        // update them.
        if (this.drawingBitmap == null) {
            this.originWidth = w;
            this.originHeight = h;
        }
        if (!this.configChanged) {
            // All three bitmaps are replaced at the new size, which discards any earlier drawing,
            // and the blank bitmap is recorded as the first history snapshot.
            this.drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.drawingBitmap);
            this.strokeHistory.record(this.drawingBitmap);
        }
        // Cleared after one size change, so only the first resize after a configuration change
        // keeps the old bitmaps.
        this.configChanged = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both scale detectors see every event, including while drawing.
        this.zoomDetector.onTouchEvent(event);
        this.pointerCount = event.getPointerCount();
        this.scaleDetector.onTouchEvent(event);
        // Multi-touch gestures scroll the canvas.
        if (this.pointerCount > 1) {
            handleScrollEvent(event);
        }
        // SOLID, ERASE and FLUORESCENT fall through to bitmapPaint and brushSize. The chosen size
        // offsets shape anchors, widens invalidation rectangles, and the chosen paint draws
        // finished shapes.
        Paint currentPaint = this.bitmapPaint;
        int currentBrushSize = (int) this.brushSize;
        if (this.brushType == BrushType.MARKPEN) {
            currentBrushSize = (int) this.markPenSize;
            currentPaint = this.markerPaint;
        }
        if (this.brushType == BrushType.DOTTED) {
            currentBrushSize = (int) this.dottedSize;
            currentPaint = this.dottedPaint;
        }
        if (this.brushType == BrushType.PENCIL) {
            currentBrushSize = (int) this.pencilSize;
            currentPaint = this.pencilPaint;
        }
        if (this.brushType == BrushType.FOUNTAINPEN) {
            currentBrushSize = (int) this.fountainSize;
            currentPaint = this.fountainPenPaint;
        }
        // The value 8 is View.GONE. setView must have been called before touches arrive. While the
        // tip view is visible, the event hides it and is not consumed, so drawing resumes with the
        // next event.
        if (this.drawingMode && this.tipView.getVisibility() == 8) {
            // Touch position translated into the scrolled drawing space.
            int x = ((int) event.getX()) + this.scrollOffsetX;
            int y = ((int) event.getY()) + this.scrollOffsetY;
            // The renderer receives every action of the gesture with coordinates moved into
            // drawing space, and draws straight into the bitmap canvas.
            if (this.brushType == BrushType.FOUNTAINPEN && this.drawingState == DrawingState.NORMAL) {
                event.setLocation((float) x, (float) y);
                this.fountainRenderer.handleTouch(event, this.canvas);
            }
            switch (event.getActionMasked()) {
                // ACTION_DOWN: resets the multi-touch flag and starts either a shape anchor or a
                // freehand stroke.
                case 0:
                    this.pointerDown = false;
                    if (this.drawingState != DrawingState.NORMAL) {
                        // The listener gets exactly one onStrokeStart per down: it is called here
                        // for shapes, and startStroke calls it for the eraser.
                        if (this.changeListener != null && this.brushType != BrushType.ERASE) {
                            this.changeListener.onStrokeStart();
                        }
                        if (this.brushType == BrushType.ERASE) {
                            startStroke((float) x, (float) y);
                        } else if (this.drawingState == DrawingState.RECTANGLE || this.drawingState == DrawingState.LINE) {
                            // The anchor is offset by the brush size on both axes: a touch at
                            // x=100 with a 9 px brush anchors at 109. The dragged end set later
                            // has no offset.
                            this.shapeRect.left = x + currentBrushSize;
                            this.shapeRect.top = currentBrushSize + y;
                            // Invalidates using the previous shape's corners, then collapses the
                            // rectangle to a point at the new anchor.
                            invalidate(this.shapeRect);
                            this.shapeRect.right = this.shapeRect.left;
                            this.shapeRect.bottom = this.shapeRect.top;
                        } else if (this.drawingState == DrawingState.CIRCLE) {
                            this.circleRect.left = x + currentBrushSize;
                            this.circleRect.top = currentBrushSize + y;
                            invalidate();
                            this.circleRect.right = this.circleRect.left;
                            this.circleRect.bottom = this.circleRect.top;
                        }
                    } else if (this.brushType != BrushType.FOUNTAINPEN) {
                        startStroke((float) x, (float) y);
                    }
                    // Cleared so that a tap with no accepted move does not count as a stroke.
                    this.strokeActive = false;
                    break;
                // ACTION_UP: work is done only if no second pointer joined the gesture, so a pinch
                // or a two-finger scroll never commits.
                case 1:
                    if (!this.pointerDown) {
                        if (this.drawingState == DrawingState.NORMAL) {
                            if (this.brushType != BrushType.FOUNTAINPEN) {
                                commitStroke();
                            }
                            // A snapshot is recorded only if at least one move was accepted; a tap
                            // with no movement adds no history entry.
                            if (this.strokeHistory != null && this.strokeActive) {
                                this.strokeHistory.record(this.drawingBitmap);
                            }
                            // Undo and redo availability follow the recorder's position after the
                            // possible new snapshot.
                            this.undoAvailable = !this.strokeHistory.isAtStart();
                            this.redoAvailable = !this.strokeHistory.isAtEnd();
                            if (this.stepCallback != null) {
                                this.stepCallback.onStepChanged();
                            }
                        } else if (this.brushType == BrushType.ERASE) {
                            commitStroke();
                        } else {
                            if (this.drawingState == DrawingState.RECTANGLE || this.drawingState == DrawingState.LINE) {
                                // Covers the old extent widened by the brush size, plus the new
                                // end point.
                                Rect updateRect = new Rect(this.shapeRect.left, this.shapeRect.top, this.shapeRect.right + currentBrushSize, currentBrushSize + this.shapeRect.bottom);
                                this.shapeRect.right = x;
                                this.shapeRect.bottom = y;
                                updateRect.union(x, y);
                                invalidate(updateRect);
                                if (this.drawingState == DrawingState.RECTANGLE) {
                                    // The finished shape is drawn straight into drawingBitmap with
                                    // the current brush paint, not as a Stroke, so it is never
                                    // pushed onto undoStack.
                                    this.canvas.drawRect(this.shapeRect, currentPaint);
                                } else if (this.drawingState == DrawingState.LINE) {
                                    this.canvas.drawLine((float) this.shapeRect.left, (float) this.shapeRect.top, (float) this.shapeRect.right, (float) this.shapeRect.bottom, currentPaint);
                                }
                            } else if (this.drawingState == DrawingState.CIRCLE) {
                                Rect rect = new Rect((int) this.circleRect.left, (int) this.circleRect.top, (int) (this.circleRect.right + currentBrushSize), (int) (currentBrushSize + this.circleRect.bottom));
                                this.circleRect.right = (float) x;
                                this.circleRect.bottom = (float) y;
                                rect.union(x, y);
                                this.canvas.drawOval(this.circleRect, currentPaint);
                            }
                            if (this.strokeHistory != null && this.strokeActive) {
                                this.strokeHistory.record(this.drawingBitmap);
                            }
                            this.undoAvailable = !this.strokeHistory.isAtStart();
                            this.redoAvailable = !this.strokeHistory.isAtEnd();
                            if (this.stepCallback != null) {
                                this.stepCallback.onStepChanged();
                            }
                        }
                        // Counts only gestures with at least one accepted move, matching the
                        // snapshot rule above.
                        if (this.strokeActive) {
                            this.strokeCount++;
                        }
                    }
                    this.strokeActive = false;
                    this.pointerDown = false;
                    break;
                // ACTION_MOVE: updates the dragged end or extends the freehand stroke, unless a
                // second pointer has joined.
                case 2:
                    if (this.drawingState != DrawingState.NORMAL) {
                        if (!this.pointerDown) {
                            if (this.brushType == BrushType.ERASE) {
                                moveStroke((float) x, (float) y);
                            } else if (this.drawingState == DrawingState.RECTANGLE || this.drawingState == DrawingState.LINE) {
                                Rect updateRect = new Rect(this.shapeRect.left, this.shapeRect.top, this.shapeRect.right + currentBrushSize, currentBrushSize + this.shapeRect.bottom);
                                this.shapeRect.right = x;
                                this.shapeRect.bottom = y;
                                updateRect.union(x, y);
                                invalidate(updateRect);
                            } else if (this.drawingState == DrawingState.CIRCLE) {
                                Rect rect = new Rect((int) this.circleRect.left, (int) this.circleRect.top, (int) (this.circleRect.right + currentBrushSize), (int) (currentBrushSize + this.circleRect.bottom));
                                this.circleRect.right = (float) x;
                                this.circleRect.bottom = (float) y;
                                rect.union(x, y);
                            }
                            this.redrawPending = true;
                            this.strokeActive = true;
                        }
                    } else if (!this.pointerDown) {
                        if (this.brushType != BrushType.FOUNTAINPEN) {
                            moveStroke((float) x, (float) y);
                        }
                        this.redrawPending = true;
                        this.strokeActive = true;
                    }
                    break;
                // ACTION_CANCEL: clears the flags without committing or recording anything.
                case 3:
                    this.strokeActive = false;
                    this.pointerDown = false;
                    break;
                // ACTION_POINTER_DOWN and ACTION_POINTER_UP: either one marks the gesture as
                // multi-touch until the next DOWN, UP or CANCEL.
                case 5:
                case 6:
                    this.pointerDown = true;
                    break;
            }
            // The whole view is redrawn after every handled event, which also shows the dragged
            // circle.
            invalidate();
            return true;
        }
        // Reached when drawing mode is off or the tip view is showing: the tip view is hidden and
        // the event is declined.
        this.tipView.setVisibility(View.GONE);
        return false;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public void setBrushColor(int newColor) {
        this.brushColor = newColor;
        // The marker color comes from BubbleHelper.adjustAlpha with factor 0.8 applied to the new
        // color.
        this.translucentColor = BubbleHelper.adjustAlpha(0.8f, newColor);
        setBrushDrawingMode(true);
    }

    /**
     * Progress 50 gives toBrushWidth 7.5, cast to 7 dp. The dash pattern still scales with
     * brushSize.
     */
    public void setBrushDotteSize(float progress) {
        this.dottedSize = ScreenUtils.dpToPx((int) toBrushWidth(progress));
        setBrushDrawingMode(true);
    }

    public void setBrushDrawingMode(boolean flag) {
        this.drawingMode = flag;
        if (flag) {
            setVisibility(View.VISIBLE);
            startDrawing();
        }
    }

    public void setBrushFountainSize(float progress) {
        this.fountainSize = ScreenUtils.dpToPx((int) toBrushWidth(progress));
        setBrushDrawingMode(true);
    }

    public void setBrushMarkPenSize(float progress) {
        // Unlike the other setters this width is in raw pixels with no dp conversion: progress 50
        // gives 50/10*11 = 55 px.
        this.markPenSize = progress / 10.0f * 11.0f;
        setBrushDrawingMode(true);
    }

    public void setBrushPencilSize(float progress) {
        // Progress 50 gives toPencilWidth 11, hence 11 dp.
        this.pencilSize = ScreenUtils.dpToPx((int) toPencilWidth(progress));
        setBrushDrawingMode(true);
    }

    public void setBrushSize(float size) {
        applyBrushSize(size, true);
    }

    public void setBrushViewChangeListener(BrushChangeListener listener) {
        this.changeListener = listener;
    }

    public void setDrawingState(DrawingState state) {
        this.drawingState = state;
    }

    public void setEraseSize(float newSize) {
        // A size of 20 gives a 30 px stroke, but the next resetPaints, run by any brush setter,
        // resets the width to 70.
        if (this.eraserPaint != null) {
            this.eraserPaint.setStrokeWidth(newSize * 1.5f);
        }
    }

    public void setLand2PatritScaleFactor(float factor) {
        // Applied only after requestScaleReset, on the following draw.
        this.landToPatritScale = factor;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        setBrushDrawingMode(true);
    }

    public void setStepCallback(StepCallback callback) {
        this.stepCallback = callback;
    }

    public void setView(View tipView) {
        // Required before the first touch, because onTouchEvent reads this view's visibility.
        this.tipView = tipView;
    }

    public boolean isPencilBrush() {
        return this.brushType == BrushType.PENCIL;
    }

    public void setEraseBrush() {
        this.brushType = BrushType.ERASE;
        setBrushDrawingMode(true);
    }

    /**
     * Starts a freehand stroke at drawing-space coordinates. The start time is kept so pencil
     * points can carry elapsed time. A null currentStroke (fountain pen) only updates the last
     * point.
     */
    public void startStroke(float x, float y) {
        this.touchStartTime = SystemClock.elapsedRealtime();
        // Starting a new stroke empties redoStack.
        this.redoStack.clear();
        if (this.currentStroke instanceof PathStroke) {
            ((PathStroke) this.currentStroke).moveTo(x, y);
        } else if (this.currentStroke instanceof PencilStroke) {
            ((PencilStroke) this.currentStroke).begin(x, y, 0L);
            ((PencilStroke) this.currentStroke).setSize(getMeasuredWidth(), getMeasuredHeight());
        }
        // The first point becomes the reference for the moveStroke distance check and for the
        // final lineTo in commitStroke.
        this.lastX = x;
        this.lastY = y;
        if (this.changeListener != null) {
            this.changeListener.onStrokeStart();
        }
    }

    /**
     * Only stores the values and requests a redraw; animateZoomReset calls it on each animation
     * frame.
     */
    public void setScaleAndPivot(float scale, float px, float py) {
        this.zoomScale = scale;
        this.pivotX = px;
        this.pivotY = py;
        invalidate();
    }

    public void setSolidBrush() {
        this.brushType = BrushType.SOLID;
        setBrushDrawingMode(true);
    }

    /**
     * Steps back one snapshot in PathRecorder and copies it into drawingBitmap. Nothing happens
     * unless undoAvailable is set.
     */
    public void undo() {
        if (this.strokeHistory != null && this.undoAvailable) {
            if (this.strokeHistory.isAtStart()) {
                this.undoAvailable = false;
                this.redrawPending = false;
            } else {
                // strokeCount mirrors the history position, so it drops by one for each undo step.
                this.strokeCount--;
                this.undoAvailable = true;
                this.strokeHistory.restorePrevious(this.drawingBitmap);
                this.redrawPending = true;
                // Keeps the next frame from drawing the last shape preview over the restored
                // bitmap.
                this.skipShapeDraw = true;
                invalidate();
                if (this.strokeHistory.isAtStart()) {
                    this.undoAvailable = false;
                    this.redrawPending = false;
                }
            }
            // After a successful step back the recorder is no longer at its end, so redo becomes
            // available.
            if (!this.strokeHistory.isAtEnd()) {
                this.redoAvailable = true;
            }
            if (this.stepCallback != null) {
                this.stepCallback.onStepChanged();
            }
        }
    }

    public boolean isRedoAvailable() {
        return this.redoAvailable;
    }

    /**
     * Frees the drawing bitmap and the history. The background and overlay bitmaps stay
     * referenced, and methods that use drawingBitmap or strokeHistory need them to be set again
     * first.
     */
    public void release() {
        destroyDrawingCache();
        if (this.drawingBitmap != null) {
            this.drawingBitmap.recycle();
            this.drawingBitmap = null;
        }
        if (this.strokeHistory != null) {
            this.strokeHistory.release();
            this.strokeHistory = null;
        }
    }

    public boolean isSolidBrush() {
        return this.brushType == BrushType.SOLID;
    }

    public void setPencilBrush() {
        this.brushType = BrushType.PENCIL;
        setBrushDrawingMode(true);
    }

    public boolean isDottedBrush() {
        return this.brushType == BrushType.DOTTED;
    }

    // Animates the zoom back into the [minZoom, maxZoom] range.
    public void animateZoomReset() {
        // A scale of 0.6 after a pinch eases to 1 over 300 ms: halfway through the animation it is
        // 0.6+(1-0.6)*0.5 = 0.8. A scale already within the range starts no animation.
        final float startScale = this.zoomScale;
        if (startScale < this.minZoom) {
            Animation restoreMinAnim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    BrushView.this.setScaleAndPivot(startScale + (BrushView.this.minZoom - startScale) * interpolatedTime, BrushView.this.pivotX, BrushView.this.pivotY);
                }
            };
            restoreMinAnim.setDuration(300L);
            startAnimation(restoreMinAnim);
        } else if (startScale > this.maxZoom) {
            Animation restoreMaxAnim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    BrushView.this.setScaleAndPivot(startScale + (BrushView.this.maxZoom - startScale) * interpolatedTime, BrushView.this.pivotX, BrushView.this.pivotY);
                }
            };
            restoreMaxAnim.setDuration(300L);
            startAnimation(restoreMaxAnim);
        }
        // onStepReset fires whether or not an animation was started.
        if (this.stepCallback != null) {
            this.stepCallback.onStepReset();
        }
    }

    public boolean isUndoAvailable() {
        return this.undoAvailable;
    }

    /**
     * Mirror of undo: moves forward one snapshot, copies it into drawingBitmap and raises
     * strokeCount.
     */
    public void redo() {
        if (this.strokeHistory != null && this.redoAvailable) {
            if (this.strokeHistory.isAtEnd()) {
                this.redoAvailable = false;
            } else {
                this.strokeCount++;
                this.redoAvailable = true;
                this.strokeHistory.restoreNext(this.drawingBitmap);
                this.redrawPending = true;
                invalidate();
                if (this.strokeHistory.isAtEnd()) {
                    this.redoAvailable = false;
                }
            }
            if (!this.strokeHistory.isAtStart()) {
                this.undoAvailable = true;
            }
            if (this.stepCallback != null) {
                this.stepCallback.onStepChanged();
            }
        }
    }

    /**
     * Requires drawingBitmap, so it works only between onSizeChanged and release.
     */
    public void resetCanvas() {
        this.drawingBitmap.eraseColor(0);
        this.redrawPending = false;
        if (this.fountainRenderer != null) {
            this.fountainRenderer.reset();
        }
        if (this.strokeHistory != null) {
            this.strokeHistory.clear();
            // The blank bitmap becomes the new first snapshot, so the recorder is at its start and
            // undo stops at an empty page.
            this.strokeHistory.record(this.drawingBitmap);
        }
        this.undoAvailable = false;
        this.redoAvailable = false;
        if (this.stepCallback != null) {
            this.stepCallback.onStepChanged();
        }
    }

    /**
     * Renders any view into a new bitmap of its current size. A zero width or height makes
     * createBitmap throw, and that returns null.
     */
    public Bitmap captureView(View view) {
        Bitmap snapshot;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            // The value -1 is opaque white, filled in before the view draws over it.
            canvas.drawColor(-1);
            // The view is laid out at its current size before drawing, so it is positioned at the
            // bitmap's origin.
            view.layout(0, 0, width, height);
            view.draw(canvas);
        } catch (Exception e) {
            snapshot = null;
        }
        return snapshot;
    }

    public void setDottedBrush() {
        this.brushType = BrushType.DOTTED;
        setBrushDrawingMode(true);
    }

    public void moveStroke(float x, float y) {
        // The previous point is the control point and the midpoint is the curve's end: from (0,0),
        // a move to (10,4) adds quadTo(0,0,5,2). Consecutive midpoints join into a smooth curve.
        float dx = x - this.lastX;
        float dy = y - this.lastY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (this.currentStroke instanceof PathStroke) {
            // A point closer than 1 dp to the last accepted point adds no segment. lastX and lastY
            // advance only with an added segment, so slow movement accumulates until it counts.
            if (distance >= minMoveDistance) {
                ((PathStroke) this.currentStroke).quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0f, (y + this.lastY) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        } else if (this.currentStroke instanceof PencilStroke) {
            // Pencil points carry the milliseconds elapsed since startStroke.
            long elapsed = SystemClock.elapsedRealtime() - this.touchStartTime;
            if (distance >= minPencilMoveDistance) {
                ((PencilStroke) this.currentStroke).addPoint(x, y, elapsed, getPencilBitmap(), getMeasuredWidth(), getMeasuredHeight());
                this.lastX = x;
                this.lastY = y;
            }
        } else {
            // With no stroke object (fountain pen or fluorescent), only the last point is tracked.
            this.lastX = x;
            this.lastY = y;
        }
    }

    // Throttled to one update per 32 ms; zooming out drifts the pivot toward the view centre.
    public void zoomAround(float scaleFactor, float focusX, float focusY) {
        // Throttled against wall-clock time. A ratio arriving less than 32 ms after the previous
        // accepted one is dropped, because ZoomListener has already moved previousSpan on.
        long now = System.currentTimeMillis();
        if (now - this.lastZoomTime >= 32L) {
            this.lastZoomTime = now;
            this.zoomScale *= scaleFactor;
            float newPivotY;
            // When zooming in, the pivot moves toward the focus by 1-1/f: with f=2, pivot 100 and
            // focus 300, it moves to 100+200*0.5 = 200.
            if (scaleFactor >= 1.0f) {
                float oldPivotX = this.pivotX;
                float inverseFactor = 1.0f - 1.0f / scaleFactor;
                this.pivotX = oldPivotX + (focusX - oldPivotX) * inverseFactor;
                float oldPivotY = this.pivotY;
                newPivotY = oldPivotY + inverseFactor * (focusY - oldPivotY);
            } else {
                // When zooming out, the pivot drifts toward the view centre by 1-f: with f=0.5 it
                // moves halfway there. The centre uses integer division, so a width of 101 gives
                // 50.
                float centerX = getWidth() / 2;
                float centerY = getHeight() / 2;
                float oldPivotX = this.pivotX;
                float inverseFactor = 1.0f - scaleFactor;
                this.pivotX = (centerX - oldPivotX) * inverseFactor + oldPivotX;
                float oldPivotY = this.pivotY;
                newPivotY = oldPivotY + (centerY - oldPivotY) * inverseFactor;
            }
            this.pivotY = newPivotY;
            invalidate();
        }
    }

    public void applyBrushSize(float progress, boolean saveColor) {
        // The formula depends on the brush type at call time: progress 20 gives toBrushWidth 3.6,
        // cast to 3 dp, or toPencilWidth 5.6, cast to 5 dp, for the pencil. saveColor is not read.
        this.brushSize = ScreenUtils.dpToPx((int) (isPencilBrush() ? toPencilWidth(progress) : toBrushWidth(progress)));
        setBrushDrawingMode(true);
    }

    public void setOverlay(Bitmap bitmap, float x, float y) {
        // Only stores the values; the next onDraw draws the overlay at this offset.
        this.overlayBitmap = bitmap;
        this.overlayOffsetX = x;
        this.overlayOffsetY = y;
    }

    public void setFountainPenBrush() {
        this.brushType = BrushType.FOUNTAINPEN;
        setBrushDrawingMode(true);
    }

    public boolean isMarkPenBrush() {
        return this.brushType == BrushType.MARKPEN;
    }

    public boolean isEraseBrush() {
        return this.brushType == BrushType.ERASE;
    }

    /**
     * Finishes the current freehand stroke at the last accepted point, draws it permanently into
     * drawingBitmap, then hands out a fresh stroke. currentStroke must not be null here.
     */
    public void commitStroke() {
        if (this.currentStroke instanceof PathStroke) {
            ((PathStroke) this.currentStroke).lineTo(this.lastX, this.lastY);
        } else if (this.currentStroke instanceof PencilStroke) {
            long elapsed = SystemClock.elapsedRealtime() - this.touchStartTime;
            ((PencilStroke) this.currentStroke).addPoint(this.lastX, this.lastY, elapsed, getPencilBitmap(), getMeasuredWidth(), getMeasuredHeight());
        }
        this.currentStroke.draw(this.canvas);
        // undoStack collects committed strokes, while undo and redo work from the PathRecorder
        // snapshots.
        this.undoStack.push(this.currentStroke);
        this.pushCount = this.pushCount.intValue() + 1;
        // A fresh stroke makes onDraw's live-stroke pass draw nothing until the next gesture
        // starts.
        this.currentStroke = createCurrentStroke();
        if (this.changeListener != null) {
            this.changeListener.onStrokeEnd();
        }
    }

    public void clear() {
        // Empties both stroke stacks and the bitmap, then rebuilds the history through
        // resetCanvas.
        this.undoStack.clear();
        this.redoStack.clear();
        Canvas c = this.canvas;
        if (c != null) {
            // Skipped when no canvas exists yet, before the first onSizeChanged; resetCanvas still
            // erases drawingBitmap directly.
            c.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        resetCanvas();
        invalidate();
    }

    public void requestScaleReset() {
        // The stored portrait factor is applied on the next frame.
        this.scaleResetPending = true;
    }

    public void setMarkPenBrush() {
        this.brushType = BrushType.MARKPEN;
        setBrushDrawingMode(true);
    }
}
