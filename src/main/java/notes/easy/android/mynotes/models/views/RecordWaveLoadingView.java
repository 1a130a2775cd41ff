/*
 * View that draws a fixed row of rounded vertical bars, one per entry of lineList. Each bar is
 * centred on the view's vertical midline, and the bars are spaced 8 dp apart starting at the left
 * edge. The paint is built once in init and reused by every onDraw, and setProgress stores a value
 * and asks for a redraw.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galtetix.notelist.R;

import app.log2.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class RecordWaveLoadingView extends View {
    private Paint linePaint;
    /**
     * Bar heights in pixels, used as-is by onDraw with no density conversion.
     */
    private final List<Integer> lineList = Arrays.asList(20, 30, 20, 10, 20, 30, 36, 50, 76, 50, 40, 20, 10, 20, 10, 20, 30,
            40, 20, 10, 14, 20, 10, 6, 10, 26, 30, 40, 50, 40, 30, 10, 30, 20, 10, 20, 30, 36, 50, 76, 50, 40, 20, 10,
            20, 10, 20, 30, 40, 20, 10, 14, 20, 10, 6, 10, 26, 30, 40, 50, 40, 30, 10, 30, 20, 10, 20, 30, 36, 50, 76, 50, 40, 20,
            10, 20, 10, 20, 30, 40, 20, 10, 14, 20, 10, 6, 10, 26, 30, 40, 50, 40, 30, 10);
    private float progress;

    public RecordWaveLoadingView(Context context) {
        super(context);
        progress = 0;
        init(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = 0;
        init(context);
    }

    public RecordWaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0;
        init(context);
    }

    private void init(Context context) {
        linePaint = new Paint();
        // Stroke is 2 dp wide with round caps, so each bar gets rounded ends that reach half the
        // stroke width past its endpoints.
        linePaint.setStrokeWidth(DensityUtil.dp2px(2.0F));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xdis = DensityUtil.dp2px(8.0F);
        for (byte i = 0; i < lineList.size(); i++) {
            Integer barHeight = lineList.get(i);
            // Centres the bar using integer division. In a 100 px tall view a 76 px bar gets top
            // 12 and ends at 88. With height 101 and a bar of 20, (101 - 20) / 2 truncates to 40.
            int top = (getHeight() - barHeight) / 2;
            linePaint.setColor(getResources().getColor(R.color.colorPrimary));
            // Bars sit at x = i * spacing. At a density where 8 dp is 16 px, bar 3 is drawn at x =
            // 48.
            canvas.drawLine(i * xdis, top, i * xdis, top + barHeight, linePaint);
        }
    }

    public void setProgress(int progressPercent) {
        this.progress = progressPercent;
        // invalidate schedules a fresh onDraw rather than drawing immediately.
        invalidate();
    }
}
