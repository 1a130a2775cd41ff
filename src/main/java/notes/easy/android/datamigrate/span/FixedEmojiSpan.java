/*
 * A replacement span that reserves a width equal to the paint's line height, capped at 96 pixels,
 * plus 2 dp, and draws nothing there.
 */
package notes.easy.android.datamigrate.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.galtetix.notelist.util.ScreenUtils;

public class FixedEmojiSpan extends ReplacementSpan {


    /**
     * Converted once for each span instance.
     */
    private int mDp2 = ScreenUtils.dp2px(2);


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int fontHight;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -20, descent 5 and leading 0 give 25; with mDp2 at 4 the reported width
        // is 29. The fm argument is never filled in.
        fontHight =  (int) (fontMetrics.leading+fontMetrics.descent-fontMetrics.ascent);
        if (fontHight>96) {
            fontHight = 96;
        }
        return fontHight + mDp2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

}
