/*
 * Draws a paragraph's list number in parentheses, such as "(3)", at the start of its leading
 * margin. The label is drawn only on the span's first line and never when the span is ignored. Its
 * text size follows the line's first visible character. The margin depends on the number of
 * digits, or is a fixed 20dp once update has set shared. Ignored spans take no margin.
 */
package app.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ParenthesizedNumberSpan extends TextSizeHelper implements LeadingMarginSpan, ValueSupplier<Boolean>, Copyable<Boolean> {
    public int number;
    public float measuredWidth;
    public int gapWidth;
    public int initialGapWidth;
    public boolean hidden;
    public final boolean ignored;
    public float scaleFactor = 1;

    public int lineNumber;
    public boolean shared;
    public com.onegravity.rteditor.bean.RootOperation.ParagraphStyle paragraphStyle;
    public static Map<Integer, Integer> cache = new HashMap<>();

    public ParenthesizedNumberSpan(int number, int gapWidth, boolean isEmpty, boolean isFirst, boolean isLast, com.onegravity.rteditor.bean.RootOperation.ParagraphStyle paragraphStyle) {
        this.number = number;
        this.gapWidth = gapWidth;
        this.initialGapWidth = gapWidth;
        // Ignored only for an empty paragraph that is last and not first.
        this.ignored = isEmpty && isLast && !isFirst;
        this.paragraphStyle = paragraphStyle;
    }

    public ParenthesizedNumberSpan(int number, int gapWidth, boolean isEmpty, boolean isFirst, boolean isLast, int lineNumber) {
        this.number = number;
        this.gapWidth = gapWidth;
        this.initialGapWidth = gapWidth;
        this.ignored = isEmpty && isLast && !isFirst;
        this.lineNumber = lineNumber;
    }

    public ParenthesizedNumberSpan(int number, int gapWidth, boolean ignore) {
        this.number = number;
        this.gapWidth = gapWidth;
        this.initialGapWidth = gapWidth;
        this.ignored = ignore;
    }

    public int getNumber() {
        return number;
    }

    public int getInitialGapWidth() {
        return initialGapWidth;
    }

    @Override
    public ParenthesizedNumberSpan copy() {
        // The copy keeps number, the current gapWidth, ignored and the paragraph style. shared
        // resets to false.
        ParenthesizedNumberSpan copy = new ParenthesizedNumberSpan(number, gapWidth, ignored);
        copy.paragraphStyle = this.paragraphStyle;
        return copy;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The span start must equal this line's start, so wrapped continuation lines get no label.
        if (!ignored && ((Spanned) text).getSpanStart(ParenthesizedNumberSpan.this) == start) {
            final Paint.Style paintStyle = paint.getStyle();
            float paintSize = paint.getTextSize();
            paint.setStyle(Paint.Style.FILL);

            // Uses the size found at the first visible character. The caller's size and style are
            // put back afterwards.
            paint.setTextSize(findTextSize((Spanned) text, start, end, paintSize));
            String num = "(" + number + ")";
            canvas.drawText(num, x, baseline, paint);
            measuredWidth = paint.measureText(num);

            paint.setStyle(paintStyle);
            paint.setTextSize(paintSize);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        int w;
        if (!shared) {
            // Widths by digit count: below 100 takes 40dp, 100 to 999 takes 52dp, larger numbers
            // 64dp. For example, 12 gives 40dp.
            if (number < 100) {
                w = SizeUtils.dp2px(40);
            } else if (number < 1000) {
                w = SizeUtils.dp2px(52);
            } else {
                w = SizeUtils.dp2px(64);
            }
        } else {
            w = SizeUtils.dp2px(20);
        }
        return ignored ? 0 : w;
    }

    /**
     * Sets the mode and the displayed number together. gapWidth is left as it is.
     */
    public void update(boolean s, int number) {
        this.shared = s;
        this.number = number;
    }

    /**
     * paragraphStyle and scaleFactor are not compared.
     */
    public boolean isSameAs(ParenthesizedNumberSpan spec) {
        return number == spec.number && ignored == spec.ignored && gapWidth == spec.gapWidth && initialGapWidth == spec.initialGapWidth && shared == spec.shared;
    }

    @Override
    public Boolean getValue() {
        return true;
    }

    public void setGapWidth(int px) {
        this.gapWidth = px;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
