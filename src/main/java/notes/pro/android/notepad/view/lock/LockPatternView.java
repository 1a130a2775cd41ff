/*
 * Draws a 3×3 lock-pattern grid and turns a touch gesture into an ordered list of point indexes.
 * Construction reads styled attributes and builds the nine PatternPoint cells. onMeasure then
 * places the cells, onTouchEvent selects cells as the finger passes near them, and onDraw paints
 * the cells, their connections and a live line to the finger. The cells list and connectedCells
 * hold the same PatternPoint objects, so a point's selected flag and its place in connectedCells
 * must change together, as clearPattern and setPattern do. An optional StatusListener hears when a
 * gesture starts, when a touched point is added, and when the gesture ends.
 */
package notes.pro.android.notepad.view.lock;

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

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;


/**
 * Cell coordinates are only meaningful after onMeasure has run; before that every point sits at
 * the PointF default of 0,0.
 */
public class LockPatternView extends View {

    private static final String LOG_TAG = "LockPatternView";

    /**
     * Set once during construction from the app theme config; it only changes the fill of
     * unselected dots.
     */
    private boolean useLightTheme = false;

    /**
     * May stay null; every callback site checks for null first.
     */
    private StatusListener statusListener;

    /**
     * the nine points of the pattern
     */
    private List<PatternPoint> cells = new ArrayList<>();

    /**
     * points connected so far, in order
     */
    private List<PatternPoint> connectedCells = new ArrayList<>();

    /**
     * line brush
     */
    private Paint linePaint = new Paint();
    /**
     * selected dot inside
     */
    private Paint activeCellPaint = new Paint();
    /**
     * the inside of the dot that is not selected
     */
    private Paint normalCellPaint = new Paint();
    /**
     * small triangle to draw connections
     */
    private Paint arrowPaint = new Paint();
    /**
     * outer circle of a circle
     */
    private Paint haloPaint = new Paint();
    /**
     * ring drawing brush
     */
    private Paint ringPaint = new Paint();

    // line width
    private int lineWidth = ScreenUtils.dpToPx(2);

    /**
     * inner circle radius
     */
    private float dotRadius = ScreenUtils.dpToPx(9);

    /**
     * outer radius of circle
     */
    private float haloRadius = ScreenUtils.dpToPx(24);

    /**
     * touch distance within which a point gets selected
     */
    private float hitRadius = ScreenUtils.dpToPx(40);

    /**
     * ring stroke width
     */
    private float ringStrokeWidth = ScreenUtils.dpToPx(1);

    /**
     * Last touch position in view coordinates, updated on each interactive touch event and used as
     * the end of the live line while tracking.
     */
    private PointF touchPoint = new PointF();

    /**
     * true while touching
     */
    private boolean tracking = false;

    /**
     * Whether to draw the inner dots of the points
     */
    private boolean showCellDots = true;

    /**
     * 1 halo on every point, 2 ring on every point, 3 halo on selected points only,
     * 4 ring on selected points only; set through xml
     */
    private int displayMode = 1;

    /**
     * Whether to draw the connections as a smooth path with arrows instead of straight lines
     */
    private boolean showTrail = false;

    /**
     * Whether to display the connection between points, including lines, triangles and indicator circles
     */
    private boolean showConnections = true;

    /**
     * Whether touch input draws a pattern
     */
    private boolean interactive = true;

    /**
     * Apply matrix transformations when drawing triangles
     */
    private Matrix rotationMatrix = new Matrix();

    /**
     * arrow width
     */
    private float arrowWidth = ScreenUtils.dpToPx(2);

    /**
     * arrow length
     */
    private float arrowLength = ScreenUtils.dpToPx(8);

    /**
     * Record the currently drawn path
     */
    private Path connectPath = new Path();

    /**
     * Whether to move
     */
    private boolean touchMoved = false;

    /**
     * Re-used array stores x/y values
     */
    private float[] scratchPoints = {0, 0};

    /**
     * Corners of the arrow triangle, recomputed by drawConnection for every segment it draws.
     */
    private float arrowTipX, arrowTipY, arrowLeftX, arrowLeftY, arrowRightX, arrowRightY;

    /**
     * Path of the arrow triangle, reused between frames
     */
    private Path arrowPath = new Path();

    /**
     * All three constructors funnel into initFromAttributes, which builds the cell list and the
     * paints.
     */
    public LockPatternView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * Hands over a fresh index list, so the listener can keep it after the view is cleared.
     */
    private void notifyPatternDetected() {
        if (statusListener != null) {
            statusListener.onPatternDetected(getConnectList());
        }
    }

    /**
     * Plain Euclidean distance; PatternPoint extends PointF, so cells and the touch point can be
     * passed directly.
     */
    private double distance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {

        // Theme state 1 always picks the light variant; state 2 picks it only when the UI mode
        // check returns 33.
        if (App.userConfig.getThemeState() == 1 ||
                (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            useLightTheme = true;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, qnet.note.app.R.styleable.LockPatternView);

        // Attributes are read by position in the styleable array, and any value missing from XML
        // keeps the field default above. Dimensions come back as whole pixels, so the float
        // defaults are cast to int and the results are truncated.
        interactive = a.getBoolean(1, interactive);
        showConnections = a.getBoolean(2, showConnections);
        showTrail = a.getBoolean(0, showTrail);
        showCellDots = a.getBoolean(3, showCellDots);
        displayMode = a.getInt(6, displayMode);
        lineWidth = a.getDimensionPixelOffset(4, lineWidth);
        dotRadius = a.getDimensionPixelOffset(5, (int) dotRadius);
        haloRadius = a.getDimensionPixelOffset(7, (int) haloRadius);
        ringStrokeWidth = a.getDimensionPixelOffset(8, (int) ringStrokeWidth);

        a.recycle();

        // Cleared first so the list holds exactly nine points in row order, with list position
        // equal to index; selectCellsAtTouch and setPattern look cells up by that position.
        cells.clear();
        // first row
        cells.add(new PatternPoint(0));
        cells.add(new PatternPoint(1));
        cells.add(new PatternPoint(2));
        // second row
        cells.add(new PatternPoint(3));
        cells.add(new PatternPoint(4));
        cells.add(new PatternPoint(5));
        // third row
        cells.add(new PatternPoint(6));
        cells.add(new PatternPoint(7));
        cells.add(new PatternPoint(8));

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineWidth);
        // The line, active-dot and halo colors set here are the same ones clearPattern restores.
        linePaint.setColor(Color.parseColor("#FF62A2F8"));

        normalCellPaint.setAntiAlias(true);
        normalCellPaint.setStyle(Paint.Style.FILL);
        normalCellPaint.setColor(Color.parseColor(useLightTheme ? "#33FFFFFF" : "#290B1738"));

        activeCellPaint.setAntiAlias(true);
        activeCellPaint.setStyle(Paint.Style.FILL);
        activeCellPaint.setColor(Color.parseColor("#FF62A2F8"));

        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setColor(Color.parseColor("#3D62A2F8"));

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setColor(Color.parseColor("#1AFFFFFF"));

        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(Color.parseColor("#FF62A2F8"));
    }

    private void drawConnection(Canvas canvas, PatternPoint start, PatternPoint end) {
        // Distance from the start point to the arrow's base; since lineWidth * 2 / 2 equals
        // lineWidth, defaults of 9, 24 and 2 px give 9 + 7.5 - 2 = 14.5 px.
        float halo = dotRadius + (haloRadius - dotRadius) / 2 - lineWidth * 2 / 2;
        float length = (float) distance(start, end);
        // Both values are fractions of the segment for lerp: the base lies halo px from start, and
        // the tip lies three line widths further, 20.5 px with the defaults.
        float midToDstDis = halo / length;
        float dstToMidDis = (halo + lineWidth * 3) / length;
        // base of the arrow; the tip is rotated around it to get the other two corners
        PointF newLineMidPoint = new PointF(lerp(start.x, end.x, midToDstDis), lerp(start.y, end.y, midToDstDis));
        PointF newLineDstPoint = new PointF(lerp(start.x, end.x, dstToMidDis), lerp(start.y, end.y, dstToMidDis));
        arrowTipX = newLineDstPoint.x;
        arrowTipY = newLineDstPoint.y;
        // Rotating the tip by +90 and -90 degrees around the base gives the two back corners. Each
        // corner is as far from the line as the tip is from the base, so with the defaults the
        // arrow is 6 px long and 12 px wide, pointing from start toward end.
        rotationMatrix.reset();
        rotationMatrix.setRotate(90, newLineMidPoint.x, newLineMidPoint.y);
        scratchPoints[0] = arrowTipX;
        scratchPoints[1] = arrowTipY;
        rotationMatrix.mapPoints(scratchPoints);
        arrowLeftX = scratchPoints[0];
        arrowLeftY = scratchPoints[1];
        rotationMatrix.reset();
        rotationMatrix.setRotate(-90, newLineMidPoint.x, newLineMidPoint.y);
        scratchPoints[0] = arrowTipX;
        scratchPoints[1] = arrowTipY;
        rotationMatrix.mapPoints(scratchPoints);
        arrowRightX = scratchPoints[0];
        arrowRightY = scratchPoints[1];

        // Rewound rather than reallocated, so every segment in every frame reuses one Path.
        arrowPath.rewind();
        arrowPath.moveTo(arrowTipX, arrowTipY);
        arrowPath.lineTo(arrowLeftX, arrowLeftY);
        arrowPath.lineTo(arrowRightX, arrowRightY);
        arrowPath.lineTo(arrowTipX, arrowTipY);
        canvas.drawPath(arrowPath, arrowPaint);
    }

    /**
     * Builds a path through the connected points, rounding the corners with cubic curves.
     *
     * @param connectedCells the list of connected points
     * @param path           the path to fill; it is rewound first so it can be reused
     */
    private void buildConnectPath(List<PatternPoint> connectedCells, Path path) {
        // Rewinding clears the old segments but keeps the Path's storage; with fewer than two
        // points the path stays empty.
        path.rewind();

        if (connectedCells.size() > 1) {
            PatternPoint first = connectedCells.get(0);
            // A corner cut distance in pixels, not a fraction: with defaults 24, 9 and 2 it is 7.5
            // - 2 = 5.5 px, later divided by each segment length.
            float midToDstDis = (haloRadius - dotRadius) / 2 - lineWidth * 2 / 2;
            path.moveTo(first.x, first.y);
            for (int i = 1; i < connectedCells.size(); i++) {
                PatternPoint curr = connectedCells.get(i);
                if (i < connectedCells.size() - 1) {
                    PatternPoint next = connectedCells.get(i + 1);
                    // Here first holds the previous point; it is reassigned at the bottom of the
                    // loop.
                    float lenPrevcurr = (float) distance(curr, first);
                    PointF firstNewPoint = new PointF(lerp(curr.x, first.x, midToDstDis / lenPrevcurr), lerp(curr.y, first.y, midToDstDis / lenPrevcurr));
                    float lenNextCurr = (float) distance(next, curr);
                    PointF nextNewPoint = new PointF(lerp(curr.x, next.x, midToDstDis / lenNextCurr), lerp(curr.y, next.y, midToDstDis / lenNextCurr));
                    path.lineTo(firstNewPoint.x, firstNewPoint.y);
                    // The curve enters 5.5 px before the corner, uses the corner point as its
                    // control, and leaves 5.5 px along the next segment, so each joint is rounded
                    // instead of sharp.
                    path.cubicTo(firstNewPoint.x, firstNewPoint.y, curr.x, curr.y, nextNewPoint.x, nextNewPoint.y);
                    path.lineTo(nextNewPoint.x, nextNewPoint.y);
                } else {
                    // The last point has no following segment to round into, so it is reached with
                    // a straight line.
                    path.lineTo(curr.x, curr.y);
                }
                first = curr;
            }
        }
    }

    /**
     * Cells are tested in index order, so an event within hitRadius of several unselected cells
     * appends them all in that order. Selected cells are skipped, so no point can join the pattern
     * twice.
     */
    private void selectCellsAtTouch() {
        for (PatternPoint i : cells) {
            if (!i.selected && distance(i, touchPoint) < hitRadius) {
                i.selected = true;
                if (connectedCells.size() > 0) {
                    // a point jumped over between the last and the new one gets selected too
                    int direction = getCellDirection(
                            connectedCells.get(connectedCells.size() - 1).index, i.index);
                    if (direction > 0 && direction < cells.size()) {
                        PatternPoint midCell = cells.get(direction);
                        if (!midCell.selected) {
                            midCell.selected = true;
                            connectedCells.add(midCell);
                        }
                    }
                }
                connectedCells.add(i);
                if (statusListener != null) {
                    statusListener.onCellAdded(i);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMoved) {
                    // Once a drag is under way, the parent is asked not to intercept the rest of
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // getAction keeps the pointer-index bits, so pointer down and up events land here
                // along with cancel and reset touchMoved.
                touchMoved = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Copies the indexes in connection order; an empty pattern gives an empty list.
     */
    public List<Integer> getConnectList() {
        List<Integer> list = new ArrayList<>();
        for (PatternPoint patternPoint : connectedCells)
            list.add(patternPoint.index);
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cell backgrounds are painted first so the connection lines lie over them.
        for (PatternPoint cell : cells) {
            // Mode values outside 1 to 4 draw neither halo nor ring.
            switch (displayMode) {
                case 1:
                    canvas.drawCircle(cell.x, cell.y, haloRadius, haloPaint);
                    break;
                case 2:
                    canvas.drawCircle(cell.x, cell.y, haloRadius, ringPaint);
                    break;
                case 3:
                    if (cell.selected) {
                        canvas.drawCircle(cell.x, cell.y, haloRadius, haloPaint);
                    }
                    break;
                case 4:
                    if (cell.selected) {
                        canvas.drawCircle(cell.x, cell.y, haloRadius, ringPaint);
                    }
                    break;
            }
            if (showCellDots) {
                canvas.drawCircle(cell.x, cell.y, dotRadius, cell.selected ? activeCellPaint : normalCellPaint);
            }
        }
        if (showConnections && connectedCells.size() > 0) {
            if (showTrail) {
                // In trail mode the rounded path is drawn first, then an arrow for each segment on
                // top of it.
                buildConnectPath(connectedCells, connectPath);
                canvas.drawPath(connectPath, linePaint);
            }
            PatternPoint previousChild = null;
            for (int i = 0; i < connectedCells.size(); i++) {
                PatternPoint currentChild = connectedCells.get(i);
                // Only the first point has no previous point; in trail mode its dot is repainted
                // above the path.
                if (previousChild == null) {
                    if (showTrail) {
                        // draw dot
                        canvas.drawCircle(currentChild.x, currentChild.y, dotRadius, activeCellPaint);
                    }
                } else {
                    if (showTrail) {
                        // draw connection
                        drawConnection(canvas, previousChild, currentChild);
                    } else {
                        // draw a line
                        canvas.drawLine(previousChild.x, previousChild.y, currentChild.x, currentChild.y, linePaint);
                    }
                }
                previousChild = currentChild;
            }
            // While the finger is down, a line runs from the last connected point to the touch
            // position; it disappears once the gesture ends and tracking turns false.
            if (previousChild != null && showConnections && tracking) {
                canvas.drawLine(previousChild.x, previousChild.y, touchPoint.x, touchPoint.y, linePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions and height is read from the measured width,
        // so the grid is laid out as a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        float width = getMeasuredWidth();
        float height = getMeasuredWidth();
        // The space left after three dot diameters is split three ways. For example, width 300 and
        // dotRadius 9 give a gap of 82 and column centers at 50, 150 and 250, each in the middle
        // of its third.
        float horizontalGap = (width - 6 * dotRadius) / 3;
        float verticalGap = (height - 6 * dotRadius) / 3;
        // centers of the columns and rows
        float x0 = horizontalGap / 2 + dotRadius;
        float x1 = x0 + horizontalGap + dotRadius * 2;
        float x2 = horizontalGap + x1 + dotRadius * 2;
        float y0 = verticalGap / 2 + dotRadius;
        float y1 = y0 + verticalGap + dotRadius * 2;
        float y2 = verticalGap + y1 + dotRadius * 2;
        // Positions are reassigned on every measure pass, so cell coordinates follow size changes.
        for (PatternPoint cell : cells) {
            if (cell.index == 0)
                cell.set(x0, y0);
            else if (cell.index == 1)
                cell.set(x1, y0);
            else if (cell.index == 2)
                cell.set(x2, y0);
            else if (cell.index == 3)
                cell.set(x0, y1);
            else if (cell.index == 4)
                cell.set(x1, y1);
            else if (cell.index == 5)
                cell.set(x2, y1);
            else if (cell.index == 6)
                cell.set(x0, y2);
            else if (cell.index == 7)
                cell.set(x1, y2);
            else if (cell.index == 8)
                cell.set(x2, y2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not interactive, touches get the default View handling and the shown pattern is
        // left untouched.
        if (!interactive) {
            return super.onTouchEvent(event);
        }
        // Stored before the switch so that selection and the live line both use this event's
        // position.
        touchPoint.set(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Extra fingers joining or leaving do not end the gesture.
                break;
            case MotionEvent.ACTION_DOWN:
                // a new touch starts a new pattern
                clearPattern();
                if (statusListener != null)
                    statusListener.onPatternStart();
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Down falls through to here, so the first touch can already select a point.
                touchMoved = true;
                selectCellsAtTouch();
                tracking = true;
                break;
            default:
                // Up, cancel and any other action end tracking and report the pattern, even an
                // empty one.
                tracking = false;
                notifyPatternDetected();
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * Linear interpolation: t of 0 gives a, 1 gives b, and 0.5 the midpoint; t outside 0 to 1
     * extrapolates.
     */
    public float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Index of the point lying between the two given points, or -1 if there is none
     */
    public int getCellDirection(int src, int dst) {
        // Covers all eight straight lines that pass over exactly one point, in either direction:
        // three rows, three columns and two diagonals. The center point 4 is the middle of four of
        // them.
        int mid;
        if ((src == 0 && dst == 2) || (src == 2 && dst == 0)) {
            mid = 1;
        } else if ((src == 0 && dst == 6) || (src == 6 && dst == 0)) {
            mid = 3;
        } else if ((src == 0 && dst == 8) || (src == 8 && dst == 0) ||
                (src == 1 && dst == 7) || (src == 7 && dst == 1)) {
            mid = 4;
        } else if ((src == 2 && dst == 8) || (src == 8 && dst == 2)) {
            mid = 5;
        } else if ((src == 2 && dst == 6) || (src == 6 && dst == 2) ||
                (src == 3 && dst == 5) || (src == 5 && dst == 3)) {
            mid = 4;
        } else if ((src == 6 && dst == 8) || (src == 8 && dst == 6)) {
            mid = 7;
        } else {
            mid = -1;
        }
        return mid;
    }

    /**
     * Clear the pattern.
     */
    public void clearPattern() {
        // Both the ordered list and every selected flag are reset, because onDraw and
        // selectCellsAtTouch read the flags.
        connectedCells.clear();
        for (PatternPoint cell : cells) {
            cell.selected = false;
        }
        // Only the paint colors go back to their construction values; interactive and showTrail,
        // which setPattern may change, stay as they are.
        linePaint.setColor(Color.parseColor("#FF62A2F8"));
        activeCellPaint.setColor(Color.parseColor("#FF62A2F8"));
        haloPaint.setColor(Color.parseColor("#3D62A2F8"));
        invalidate();
    }

    /**
     * Shows the given point indexes (0-8) as the pattern.
     */
    public void setPattern(List<Integer> pattern) {
        // Delegates with correct set to true.
        setPattern(pattern, true);
    }

    /**
     * Shows the given point indexes (0-8) as the pattern.
     */
    public void setPattern(List<Integer> pattern, boolean correct) {
        connectedCells.clear();
        for (PatternPoint cell : cells) {
            cell.selected = false;
        }
        for (int cellIndex : pattern) {
            // An index outside 0 to 8 throws from List.get and leaves the earlier points already
            // applied; a repeated index adds the same point twice to connectedCells.
            PatternPoint cell = cells.get(cellIndex/*0-8 data*/);
            cell.selected = true;
            connectedCells.add(cell);
        }
        // The true branch switches line, dot and halo to a second color set and leaves input on.
        // The false branch turns touch input off, turns trail mode on and restores the
        // construction colors.
        if (correct) {
            linePaint.setColor(Color.parseColor("#FFFF5785"));
            activeCellPaint.setColor(Color.parseColor("#FFFF5785"));
            haloPaint.setColor(Color.parseColor("#3DFF5785"));
        } else {
            interactive = false;
            showTrail = true;
            linePaint.setColor(Color.parseColor("#FF62A2F8"));
            activeCellPaint.setColor(Color.parseColor("#FF62A2F8"));
            haloPaint.setColor(Color.parseColor("#3D62A2F8"));
        }
        invalidate();
    }

    /**
     * Called synchronously from touch handling: onPatternStart on down, onCellAdded for each point
     * reached by touch, and onPatternDetected when the gesture ends.
     */
    public interface StatusListener {
        void onPatternStart();

        void onCellAdded(PatternPoint cell);

        void onPatternDetected(List<Integer> pattern);
    }
}
