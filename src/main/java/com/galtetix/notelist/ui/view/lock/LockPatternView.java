/*
 * Draws a three-by-three unlock grid and turns touch gestures into an ordered list of point
 * indices 0 to 8. Each constructor resets the fields and then reads layout attributes. onMeasure
 * places the nine points from the measured width. onTouchEvent passes finger positions to
 * updateHitPoints, which appends points to selectedPoints and reports them through StatusListener.
 * onDraw repaints from the shared points, selectedPoints, touchPoint and flag fields after each
 * invalidate. Callers can show a stored pattern with setPattern, which stops touch input and
 * switches to the rounded path with arrows, or show it in the error colours with showErrorPattern.
 */
package com.galtetix.notelist.ui.view.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.util3.EditorSpanUtils;

public class LockPatternView extends View {
    public static final String TAG = LockPatternView.class.getSimpleName();

    /**
     * 各个数字所在点的位置（点的index对应外部数字）
     * ------(x0,y0)--------(x1,y1)--------(x2,y2)-----
     * |             |               |             |
     * |             |               |             |
     * |             |               |             |
     * ------(x3,y3)--------(x4,y4)--------(x5,y5)-----
     * |             |               |             |
     * |             |               |             |
     * |             |               |             |
     * ------(x6,y6)--------(x7,y7)--------(x8,y8)-----
     */

    public float[] mappedPoint = new float[]{0, 0};
    public boolean isDarkMode = false;//深色外观模式
    /**
     * When true, the non-error colours of the line, the dots and the filled rings come from theme
     * attributes instead of fixed colours; initAttrs reads it from a boolean resource.
     */
    public boolean followTheme;
    /**
     * onTouchEvent sets this on down and move; dispatchTouchEvent reads it to keep the parent from
     * intercepting moves, and clears it on any action other than down, up and move.
     */
    public boolean isTouching = false;

    /**
     * Holds the nine grid points in index order, so points.get(i).index equals i; setPattern and
     * updateHitPoints rely on this when they look points up by index.
     */
    public List<PatternPoint> points = new ArrayList<PatternPoint>();

    public float innerPadding = ScreenUtils.dpToPx(2); //点的内padding
    public float outerPadding = ScreenUtils.dpToPx(8); //点阵的外padding

    /**
     * Set after each down or move and cleared when the gesture ends; while it is set, onDraw draws
     * a line from the last selected point to touchPoint.
     */
    public boolean isTracking = false;

    public float pointRadius = ScreenUtils.dpToPx(9); //点的半径
    public float pointRangeRadius = ScreenUtils.dpToPx(24); //圆环半径
    public Paint circleSolidPaint = new Paint();
    public Paint circleStrokePaint = new Paint();

    public float hitRadius = ScreenUtils.dpToPx(40); //判定手指触摸到点的半径

    public PointF touchPoint = new PointF(); //手指触摸的位置

    /**
     * When true, onDraw draws the rounded path from buildPath plus one arrow per segment instead
     * of straight segments.
     */
    public boolean drawArrow = false;
    /**
     * When false, onTouchEvent passes events to View and touch can no longer change the pattern;
     * setPattern sets it false for a non-error pattern.
     */
    public boolean drawEnable = true;
    public boolean drawLine = true;

    /**
     * 1-涂色
     * 2-圆环
     * 3-点在圆环中，相切涂色
     * 4-点在圆环中，相切圆环
     */
    public int displayMode = 1;
    /**
     * When true, each point is drawn as a dot, in pointPaint if selected and in
     * pointBackgroundPaint otherwise.
     */
    public boolean drawPoint = true;

    //------------------------ 线相关-----------------------
    public Paint linePaint = new Paint();
    /**
     * Besides the stroke width, this sets how far buildPath cuts back each corner and how large
     * drawArrow makes each arrow.
     */
    public int lineSize = ScreenUtils.dpToPx(2);

    public Paint pointBackgroundPaint = new Paint();
    public Matrix rotateMatrix = new Matrix();
    public Paint pointPaint = new Paint();
    /**
     * Points in the order they were connected, including middle points added automatically; touch
     * input adds a point at most once because updateHitPoints skips selected points.
     */
    public List<PatternPoint> selectedPoints = new ArrayList<>();
    public float pointStrokeWidth = ScreenUtils.dpToPx(1);
    public Path linePath = new Path(); //线路径
    public Paint arrowPaint = new Paint(); //箭头画笔
    /**
     * Corner coordinates of the arrow from the latest drawArrow call; every call overwrites them.
     */
    public float arrowTipX;
    public float arrowTipY;
    public float arrowLeftX;
    public float arrowLeftY;
    public float arrowRightX;
    public float arrowRightY;
    public Path arrowPath = new Path(); //箭头顶部路径

    /**
     * Each constructor runs resetFields before initAttrs, so the attribute fallbacks read there
     * are the values resetFields just set.
     */
    public LockPatternView(Context context) {
        super(context);
        resetFields();
        initAttrs(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetFields();
        initAttrs(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetFields();
        initAttrs(context, attrs);
    }

    /**
     * Picks the fill of the solid ring: a fixed error colour when isError, otherwise the theme
     * colour if followTheme is set, else a fixed colour.
     */
    private void setCircleSolidPainColor(boolean isError) {
        if (isError)
            circleSolidPaint.setColor(Color.parseColor("#3DFF5785"));
        else
            circleSolidPaint.setColor(followTheme ? EditorSpanUtils.resolveThemeColor(getContext(), R.attr.switch_track_true) : Color.parseColor("#3D62A2F8"));
    }

    @SuppressLint("ResourceType")
    public final void initAttrs(Context context, AttributeSet attrs) {
        // Later colour choices depend on isDarkMode and followTheme, so both are read before any
        // paint is set up.
        isDarkMode = App.getInstance().isSettingEnabled();
        followTheme = getResources().getBoolean(R.bool.pattern_pwd_follow_theme);
        // Each attribute falls back to the field's current value, so a missing attribute keeps the
        // default; dimensions come back as whole pixels, dropping any fraction.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
        drawEnable = ta.getBoolean(R.styleable.LockPatternView_lpDrawEnable, drawEnable);
        drawLine = ta.getBoolean(R.styleable.LockPatternView_lpDrawLine, drawLine);
        drawArrow = ta.getBoolean(R.styleable.LockPatternView_lpDrawArrow, drawArrow);
        drawPoint = ta.getBoolean(R.styleable.LockPatternView_lpDrawPoint, drawPoint);

        displayMode = ta.getInt(R.styleable.LockPatternView_lpPointRange, displayMode);
        lineSize = ta.getDimensionPixelOffset(R.styleable.LockPatternView_lpLineSize, lineSize);
        pointRadius = ta.getDimensionPixelOffset(R.styleable.LockPatternView_lpPointRadius, (int) pointRadius);
        pointRangeRadius = ta.getDimensionPixelOffset(R.styleable.LockPatternView_lpPointRangeRadius, (int) pointRangeRadius);
        pointStrokeWidth = ta.getDimensionPixelOffset(R.styleable.LockPatternView_lpPointStrokeWidth, (int) pointStrokeWidth);
        ta.recycle();

        // Adds the points in index order 0 to 8; their coordinates stay at zero until onMeasure
        // runs.
        points.clear();
        points.add(new PatternPoint(0));
        points.add(new PatternPoint(1));
        points.add(new PatternPoint(2));
        points.add(new PatternPoint(3));
        points.add(new PatternPoint(4));
        points.add(new PatternPoint(5));
        points.add(new PatternPoint(6));
        points.add(new PatternPoint(7));
        points.add(new PatternPoint(8));

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineSize);
        setLinePaintColor(false);

        pointBackgroundPaint.setAntiAlias(true);
        pointBackgroundPaint.setStyle(Paint.Style.FILL);
        pointBackgroundPaint.setColor(Color.parseColor(isDarkMode ? "#33FFFFFF" : "#290B1738"));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        setPointPaintColor(false);

        circleSolidPaint.setAntiAlias(true);
        circleSolidPaint.setStyle(Paint.Style.FILL);
        setCircleSolidPainColor(false);

        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(pointStrokeWidth);
        circleStrokePaint.setColor(Color.parseColor("#1AFFFFFF"));

        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(Color.parseColor("#FF62A2F8"));
    }

    /**
     * Restores the default sizes, flags, paints, point lists and paths; followTheme,
     * statusListener and the arrow coordinates keep their values.
     */
    public final void resetFields() {
        isDarkMode = false;
        points = new ArrayList<>();
        selectedPoints = new ArrayList<>();
        linePaint = new Paint();
        pointPaint = new Paint();
        pointBackgroundPaint = new Paint();
        arrowPaint = new Paint();
        circleSolidPaint = new Paint();
        circleStrokePaint = new Paint();
        lineSize = ScreenUtils.dpToPx(2);
        pointRadius = ScreenUtils.dpToPx(9);
        pointRangeRadius = ScreenUtils.dpToPx(24);
        hitRadius = ScreenUtils.dpToPx(40);
        pointStrokeWidth = ScreenUtils.dpToPx(1);
        touchPoint = new PointF();
        isTracking = false;
        drawPoint = true;
        displayMode = 1;
        drawArrow = false;
        drawLine = true;
        drawEnable = true;
        rotateMatrix = new Matrix();
        innerPadding = ScreenUtils.dpToPx(2);
        outerPadding = ScreenUtils.dpToPx(8);
        linePath = new Path();
        isTouching = false;
        mappedPoint = new float[]{0, 0};
        arrowPath = new Path();
    }

    /**
     * 设置点位置（根据控件大小，比例来）
     * - 基于点半径计算点间距
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the measured height follow the width,
        // so the grid is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        float width = getMeasuredWidth();
        // The width holds six point radii and three gaps, with half a gap plus one radius at each
        // edge. Example: width 300 and radius 27 give a gap of 46, so the columns and rows sit at
        // 50, 150 and 250.
        float spaceSize = (width - 6 * pointRadius) / 3f;
        float x1 = spaceSize / 2f + pointRadius;
        float x2 = x1 + spaceSize + 2 * pointRadius;
        float x3 = x2 + spaceSize + 2 * pointRadius;
        // Indices run row by row, left to right, so index i sits in row i/3 and column i%3.
        for (PatternPoint point : points) {
            if (point.index == 0) {
                point.set(x1, x1);
            } else if (point.index == 1) {
                point.set(x2, x1);
            } else if (point.index == 2) {
                point.set(x3, x1);
            } else if (point.index == 3) {
                point.set(x1, x2);
            } else if (point.index == 4) {
                point.set(x2, x2);
            } else if (point.index == 5) {
                point.set(x3, x2);
            } else if (point.index == 6) {
                point.set(x1, x3);
            } else if (point.index == 7) {
                point.set(x2, x3);
            } else if (point.index == 8) {
                point.set(x3, x3);
            }
        }
    }

    /**
     * 绘制圆点
     * - 与手指相切的点，有线或涂颜色，选中则为高亮
     * - 高亮点则涂色，否则为灰黑色
     * - 轨迹，带方向：类似于通过点形成直线，路径转折处则与点相切为弯曲路径
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制点
        //绘制轨迹
        //绘制鼠标到最后一个点的线

        for (PatternPoint point : points) {
            // Modes 1 and 2 draw a filled or outlined ring around every point, and modes 3 and 4
            // only around selected points; any other value draws no ring.
            if (displayMode == 1)
                canvas.drawCircle(point.x, point.y, pointRangeRadius, circleSolidPaint);
            else if (displayMode == 2)
                canvas.drawCircle(point.x, point.y, pointRangeRadius, circleStrokePaint);
            else if (displayMode == 3) {
                if (point.selected)
                    canvas.drawCircle(point.x, point.y, pointRangeRadius, circleSolidPaint);
            } else if (displayMode == 4) {
                if (point.selected)
                    canvas.drawCircle(point.x, point.y, pointRangeRadius, circleStrokePaint);
            }
            if (drawPoint)
                canvas.drawCircle(point.x, point.y, pointRadius, point.selected ? pointPaint : pointBackgroundPaint);
        }

        if (drawLine) {
            if (selectedPoints.size() > 0) {
                PatternPoint lastSelectedPoint = null; //最后一个选中的点

                // In arrow mode the whole connection is drawn once as a rounded path, and the loop
                // below adds only the start dot and the arrows; without arrows the loop draws each
                // straight segment.
                if (drawArrow) {
                    buildPath(selectedPoints, linePath);
                    canvas.drawPath(linePath, linePaint);
                }

                for (int i = 0; i < selectedPoints.size(); i++) {
                    PatternPoint point = selectedPoints.get(i);
                    // The first point has no incoming segment; in arrow mode it is drawn again in
                    // pointPaint.
                    if (lastSelectedPoint == null) {
                        if (drawArrow)
                            canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
                    } else {
                        if (drawArrow) {
                            // Each arrow sits just past the previous point and points towards the
                            // current one.
                            drawArrow(canvas, lastSelectedPoint, point);
                            if (i >= selectedPoints.size() - 1) {
                            }
                        } else {
                            canvas.drawLine(lastSelectedPoint.x, lastSelectedPoint.y, point.x, point.y, linePaint);
                        }
                    }
                    lastSelectedPoint = point;
                }
                // While the finger is down, a trailing line runs from the last connected point to
                // the finger.
                if (lastSelectedPoint != null && drawLine) {
                    if (isTracking)
                        canvas.drawLine(lastSelectedPoint.x, lastSelectedPoint.y, touchPoint.x, touchPoint.y, linePaint);
                }
            }
        }
    }

    /**
     * Returns a new list of the selected indices in connection order, which is empty when nothing
     * is selected.
     */
    public List<Integer> getConnectList() {
        ArrayList<Integer> indexList = new ArrayList<>();
        for (PatternPoint p : selectedPoints) {
            indexList.add(p.index);
        }
        return indexList;
    }

    /**
     * Deselects every point and restores the normal colours; drawEnable and drawArrow keep
     * whatever setPattern last set.
     */
    public void clearPattern() {
        selectedPoints.clear();
        for (PatternPoint p : points) {
            p.selected = false;
        }
        setLinePaintColor(false);
        setPointPaintColor(false);
        setCircleSolidPainColor(false);
        invalidate();
    }

    /**
     * Every value in indexList must be 0 to 8, or points.get throws; a repeated index adds the
     * same point to selectedPoints twice.
     */
    public void setPattern(List<Integer> indexList, boolean isError) {
        selectedPoints.clear();
        for (PatternPoint p : points) {
            p.selected = false;
        }
        for (int i : indexList) {
            PatternPoint pp = points.get(i);
            pp.selected = true;
            selectedPoints.add(pp);
        }
        // The error case leaves drawEnable and drawArrow as they are and only switches the three
        // paints to error colours.
        if (isError) {
            setCircleSolidPainColor(true);
            setLinePaintColor(true);
            setPointPaintColor(true);
        } else {
            // A non-error pattern is shown as finished: touch input stops and the rounded path
            // with arrows is drawn.
            drawEnable = false;
            drawArrow = true;
            setCircleSolidPainColor(false);
            setLinePaintColor(false);
            setPointPaintColor(false);
        }
        invalidate();
    }

    public void showErrorPattern(List<Integer> indexList) {
        setPattern(indexList, true);
    }

    /**
     * Line and dot use the same colours, and setPointPaintColor makes the same choice for the
     * dots.
     */
    private void setLinePaintColor(boolean isError) {
        if (isError)
            linePaint.setColor(Color.parseColor("#FFFF5785"));
        else
            linePaint.setColor(followTheme ? EditorSpanUtils.resolveThemeColor(getContext(), R.attr.follow_theme) : Color.parseColor("#FF62A2F8"));
    }

    private void setPointPaintColor(boolean isError) {
        if (isError)
            pointPaint.setColor(Color.parseColor("#FFFF5785"));
        else
            pointPaint.setColor(followTheme ? EditorSpanUtils.resolveThemeColor(getContext(), R.attr.follow_theme) : Color.parseColor("#FF62A2F8"));
    }


    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Every call site checks this for null, so without a listener gestures are still drawn but
     * nothing is reported.
     */
    public StatusListener statusListener;

    /**
     * onPatternStart fires on each down, onPointAdded for each point the finger reaches directly
     * (not for middle points added on the way), and onPatternComplete when the gesture ends.
     */
    public interface StatusListener {
        public void onPatternStart();

        public void onPointAdded(PatternPoint touchedPoint);

        public void onPatternComplete(List<Integer> connectedPoints);
    }

    /**
     * The reported list may be empty if the finger reached no point.
     */
    public final void finishPattern() {
        if (statusListener != null)
            statusListener.onPatternComplete(getConnectList());
    }

    /**
     * Scans the points in index order, so if the finger is within hitRadius of several unselected
     * points at once, all of them are added in index order in one pass.
     */
    public final void updateHitPoints() {
        for (PatternPoint p : points) {
            if (p.selected)
                continue;
            if (distance(p, touchPoint) < hitRadius) {
                p.selected = true;
                if (selectedPoints.size() > 0) {
                    PatternPoint lastPoint = selectedPoints.get(selectedPoints.size() - 1);
                    // A straight jump over an unselected middle point, for example from 0 to 2
                    // across 1, selects that middle point first, so the order becomes 0, 1, 2.
                    int connectingIndex = getConnectingPoint(lastPoint.index, p.index);
                    if (connectingIndex > 0 && connectingIndex < points.size()) {
                        PatternPoint midPoint = points.get(connectingIndex);
                        if (!midPoint.selected) {
                            midPoint.selected = true;
                            selectedPoints.add(midPoint);
                        }
                    }
                }
                selectedPoints.add(p);
                if (statusListener != null)
                    statusListener.onPointAdded(p);
            }
        }
    }

    /**
     * 获取两点连线经过的中间点，没有则返回-1
     */
    public int getConnectingPoint(int fromIndex, int toIndex) {
        if ((fromIndex == 0 && toIndex == 2) || (fromIndex == 2 && toIndex == 0))
            return 1;
        else if ((fromIndex == 0 && toIndex == 6) || (fromIndex == 6 && toIndex == 0))
            return 3;
        else if ((fromIndex == 0 && toIndex == 8) || (fromIndex == 8 && toIndex == 0))
            return 4;
        else if ((fromIndex == 1 && toIndex == 7) || (fromIndex == 7 && toIndex == 1))
            return 4;
        else if ((fromIndex == 2 && toIndex == 8) || (fromIndex == 8 && toIndex == 2))
            return 5;
        else if ((fromIndex == 2 && toIndex == 6) || (fromIndex == 6 && toIndex == 2))
            return 4;
        else if ((fromIndex == 3 && toIndex == 5) || (fromIndex == 5 && toIndex == 3))
            return 4;
        else if ((fromIndex == 6 && toIndex == 8) || (fromIndex == 8 && toIndex == 6))
            return 7;
        return -1;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While drawing is disabled, for example after setPattern shows a finished pattern,
        // touches go to the default View handling.
        if (!drawEnable)
            return super.onTouchEvent(event);

        touchPoint.set(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            // Points are added only on down and move; tracking is switched on after the hit test
            // so that onDraw shows the trailing line.
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                updateHitPoints();
                isTracking = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Extra fingers joining or leaving do not end the gesture.
                break;

            // A new down clears the old pattern before reporting the start, and the touch position
            // can then select the first point at once.
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (statusListener != null)
                    statusListener.onPatternStart();
                isTouching = true;
                updateHitPoints();
                isTracking = true;
                break;

            case MotionEvent.ACTION_UP:
            // Every other action, including cancel, ends tracking and reports the pattern.
            default:
                isTracking = false;
                finishPattern();
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction keeps any pointer-index bits, so multi-finger actions fall into the default
        // case together with cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture has started here, this stops the parent view group from
                // intercepting the moves.
                if (isTouching)
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                isTouching = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 画箭头
     */
    public final void drawArrow(Canvas canvas, PatternPoint startPoint, PatternPoint endPoint) {
        // guideRadius lies halfway between the dot edge and the ring edge, less lineSize; it sets
        // where the arrow base centre sits. The tip lies 3 lineSize further along the segment, and
        // the two base corners are the tip turned 90 degrees each way about the base centre, so
        // the base is 6 lineSize wide and the arrow 3 lineSize tall. Example: radius 27, ring 72
        // and lineSize 6 on a 100 px segment put the base centre at 43.5 and the tip at 61.5.
        float guideRadius = pointRadius + (pointRangeRadius - pointRadius) / 2f - lineSize * 2f / 2f;
        float firstRatio = guideRadius / (float) distance(startPoint, endPoint);
        float secondDistance = guideRadius + lineSize * 3f;
        float secondRatio = secondDistance / (float) distance(startPoint, endPoint);

        float startX = interpolate(startPoint.x, endPoint.x, firstRatio);
        float startY = interpolate(startPoint.y, endPoint.y, firstRatio);

        arrowTipX = interpolate(startPoint.x, endPoint.x, secondRatio);
        arrowTipY = interpolate(startPoint.y, endPoint.y, secondRatio);

        //顺时针90°
        rotateMatrix.reset();
        // Turning the tip about the base centre keeps each corner at the tip's distance from the
        // base centre, at right angles to the segment.
        rotateMatrix.setRotate(90, startX, startY);
        mappedPoint[0] = arrowTipX;
        mappedPoint[1] = arrowTipY;
        rotateMatrix.mapPoints(mappedPoint);
        arrowLeftX = mappedPoint[0];
        arrowLeftY = mappedPoint[1];

        //逆时针90°
        rotateMatrix.reset();
        rotateMatrix.setRotate(-90, startX, startY);
        mappedPoint[0] = arrowTipX;
        mappedPoint[1] = arrowTipY;
        rotateMatrix.mapPoints(mappedPoint);
        arrowRightX = mappedPoint[0];
        arrowRightY = mappedPoint[1];

        // rewind empties the path so it can be reused, and the path ends back at the tip to close
        // the filled triangle.
        arrowPath.rewind();
        arrowPath.moveTo(arrowTipX, arrowTipY);
        arrowPath.lineTo(arrowLeftX, arrowLeftY);
        arrowPath.lineTo(arrowRightX, arrowRightY);
        arrowPath.lineTo(arrowTipX, arrowTipY);
        canvas.drawPath(arrowPath, arrowPaint);
    }

    /**
     * 获取两点间的距离
     */
    public final double distance(PointF startPoint, PointF endPoint) {
        // Returns the Euclidean distance as a double; callers cast it to float before dividing by
        // it.
        float dx = endPoint.x - startPoint.x;
        float dy = endPoint.y - startPoint.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Fraction 0 gives start and fraction 1 gives end; for 50 to 150 at 0.435 the result is 93.5,
     * and fractions above 1 go past end.
     */
    public float interpolate(float start, float end, float fraction) {
        return (end - start) * fraction + start;
    }

    /**
     * 构建连线路径，转折处为弯曲路径
     */
    public final void buildPath(List<PatternPoint> pathPoints, Path path) {
        // With fewer than two points the path stays empty.
        path.rewind();
        if (pathPoints.size() > 1) {
            PatternPoint startPoint = pathPoints.get(0);
            // Each turn is cut back this far on both sides. Example: radius 27, ring 72 and
            // lineSize 6 give 16.5 px.
            float guideRadius = (pointRangeRadius - pointRadius) / 2f - lineSize * 2f / 2f;

            path.moveTo(startPoint.x, startPoint.y);
            for (int i = 1; i < pathPoints.size(); i++) {
                PatternPoint nextNode = pathPoints.get(i);
                // The last point has no turn after it, so the path runs straight into it.
                if (i >= pathPoints.size() - 1) {
                    path.lineTo(nextNode.x, nextNode.y);
                } else {
                    PatternPoint nextToNextNode = pathPoints.get(i + 1);

                    // x1,y1 lies guideRadius before the turn on the incoming segment and x2,y2
                    // lies guideRadius after it on the outgoing one. The cubic uses the turn point
                    // as a control point, so the corner bends inside the ring instead of meeting
                    // at a sharp angle.
                    float ratio1 = guideRadius / (float) distance(nextNode, startPoint);
                    float x1 = interpolate(nextNode.x, startPoint.x, ratio1);
                    float y1 = interpolate(nextNode.y, startPoint.y, ratio1);

                    float ratio2 = guideRadius / (float) distance(nextToNextNode, nextNode);
                    float x2 = interpolate(nextNode.x, nextToNextNode.x, ratio2);
                    float y2 = interpolate(nextNode.y, nextToNextNode.y, ratio2);

                    path.lineTo(x1, y1);
                    path.cubicTo(x1, y1, nextNode.x, nextNode.y, x2, y2);
                    path.lineTo(x2, y2);
                }
                // The next turn measures its incoming direction from this grid point, not from the
                // end of the curve.
                startPoint = nextNode;
            }
        }
    }

}
