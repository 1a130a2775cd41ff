/*
 * Draws a paragraph's list number followed by a dot at the start of the leading margin, and
 * reports the margin width. The shared flag, set through update, selects the mode. When it is
 * false, the fixed initialNumber is drawn and the margin comes from a table by digit count. When
 * it is true, the mutable number is drawn and the margin grows to fit the measured label. Nothing
 * is drawn except on the span's first line, and nothing at all when the span is ignored, which
 * also zeroes the margin.
 */
package app.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.onegravity.rteditor.bean.RootOperation;
import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class DotNumberSpan extends TextSizeHelper
        implements LeadingMarginSpan, ValueSupplier<Boolean>, Copyable<Boolean> {
  public final int initialNumber;
  public int number;
  public float measuredWidth;
  public int gapWidth;
  public int initialGapWidth;
  public boolean hidden;
  public final boolean ignored;
  public float scaleFactor = 1;

  public int lineNumber;
  public RootOperation.ParagraphStyle paragraphStyle;
  public boolean shared;
  public static Map<Integer, Integer> cache = new HashMap<>();

  public DotNumberSpan(
      int rank, int width, boolean empty, boolean hasNext, boolean atEndOfDocument, RootOperation.ParagraphStyle style) {
    initialNumber = rank;
    gapWidth = width;
    initialGapWidth = width;
    // Ignored only when the paragraph is empty, at the end of the document and has nothing after
    // it.
    ignored = empty && atEndOfDocument && !hasNext;
    paragraphStyle = style;
  }

  public DotNumberSpan(
      int rank, int width, boolean empty, boolean hasNext, boolean atEndOfDocument, int lineNumber) {
    initialNumber = rank;
    gapWidth = width;
    initialGapWidth = width;
    ignored = empty && atEndOfDocument && !hasNext;
    this.lineNumber = lineNumber;
  }

  public DotNumberSpan(int rank, int gapWidth, boolean ignore) {
    initialNumber = rank;
    this.gapWidth = gapWidth;
    this.initialGapWidth = gapWidth;
    ignored = ignore;
  }

  public int getInitialNumber() {
    return initialNumber;
  }

  public int getInitialGapWidth() {
    return initialGapWidth;
  }

  @Override
  public DotNumberSpan copy() {
    // The copy keeps initialNumber, the current gapWidth, ignored and the paragraph style. shared,
    // number and measuredWidth reset to their defaults.
    DotNumberSpan copy = new DotNumberSpan(initialNumber, gapWidth, ignored);
    copy.paragraphStyle = this.paragraphStyle;
    return copy;
  }

  @Override
  public void drawLeadingMargin(
      Canvas canvas,
      Paint paint,
      int x,
      int dir,
      int top,
      int baseline,
      int bottom,
      CharSequence text,
      int start,
      int end,
      boolean first,
      Layout layout) {

    Spanned spanned = (Spanned) text;
    if (!ignored && spanned.getSpanStart(DotNumberSpan.this) == start) {
      if (shared) {
          final Paint.Style paintStyle = paint.getStyle();
          float paintSize = paint.getTextSize();
          paint.setStyle(Paint.Style.FILL);

          // The label uses the size found at the line's first visible character. The caller's size
          // and style are restored afterwards.
          paint.setTextSize(findTextSize(spanned, start, end, paintSize));
          // Recorded here because getLeadingMargin reads it in shared mode, so the margin follows
          // the most recent draw.
          measuredWidth = paint.measureText(this.number+".");
          canvas.drawText(this.number+".", x, baseline, paint);

          paint.setStyle(paintStyle);
          paint.setTextSize(paintSize);
      } else {
        final Paint.Style paintStyle = paint.getStyle();
        float paintSize = paint.getTextSize();
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(findTextSize(spanned, start, end, paintSize));
        measuredWidth = paint.measureText(initialNumber+".");

        canvas.drawText(initialNumber+".", x, baseline, paint);

        paint.setStyle(paintStyle);
        paint.setTextSize(paintSize);
      }
    }
  }

  @Override
  public int getLeadingMargin(boolean first) {
    int w;
    if (!shared) {
      // Fixed widths by digit count: below 100 takes 30dp, 100 to 999 takes 43dp, larger numbers
      // take 55dp.
      if (initialNumber < 100) {
        w = SizeUtils.dp2px(30);
      } else if (initialNumber < 1000) {
        w = SizeUtils.dp2px(43);
      } else {
        w = SizeUtils.dp2px(55);
      }
    } else {
      // Label width plus 2, rounded, but never less than gapWidth. A 23.4px label gives 25, so a
      // gapWidth of 40 wins. Before any draw, measuredWidth is 0 and gapWidth is used.
      w = Math.max(Math.round(measuredWidth+2), gapWidth);
    }
    return ignored ? 0 : w;
  }

  public void update(boolean s, int gapWidth, int number) {
    this.shared = s;
    this.gapWidth = gapWidth;
    this.number = number;
  }

  /**
   * number, scaleFactor and paragraphStyle are not compared.
   */
  public boolean isSameAs(DotNumberSpan spec) {
    return initialNumber == spec.initialNumber
            && ignored == spec.ignored
            && gapWidth == spec.gapWidth
            && initialGapWidth == spec.initialGapWidth
            && shared == spec.shared;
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
