/*
 * Draws a filled capsule, a rectangle with fully rounded ends, as a list marker in the leading
 * margin, and reserves gapWidth pixels of indent. The marker appears only on the span's first
 * line, and not at all when the span is ignored, which also makes the margin zero. Its size
 * follows the text size at the line's first visible character, scaled by bulletScale. update
 * selects between two placement rules.
 */
package app.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.RootOperation;
import com.blankj.utilcode.util.SizeUtils;

import app.util3.EditorSpanUtils;

public class RoundRectBulletSpan extends TextSizeHelper
        implements LeadingMarginSpan, ValueSupplier<Boolean>, Copyable<Boolean> {
  public final boolean ignored;
  public static final float NORMAL_OFFSET_DP = 17f;
  public static final float SMALL_OFFSET_DP = 12f;
  public static Path sharedPath;
  public int gapWidth;
  public int initialGapWidth;
  public RootOperation.ParagraphStyle paragraphStyle;
  public boolean centered;
  public boolean useAlternateStyle;
  public float bulletScale = 1.0f;

  public RoundRectBulletSpan(
      int width, boolean empty, boolean hasNext, boolean atEndOfDocument, RootOperation.ParagraphStyle style) {
    gapWidth = width;
    initialGapWidth = width;
    // Ignored only for an empty paragraph at the end of the document with nothing after it.
    ignored = empty && atEndOfDocument && !hasNext;
    paragraphStyle = style;
    if (sharedPath == null) {
      sharedPath = new Path();
    }
    initCentered(style);
  }

  public RoundRectBulletSpan(int gapWidth, boolean ignore) {
    this.gapWidth = gapWidth;
    this.initialGapWidth = gapWidth;
    ignored = ignore;
  }

  public int getInitialGapWidth() {
    return initialGapWidth;
  }

  @Override
  public RoundRectBulletSpan copy() {
    // The copy gets the current gapWidth as both its gap and its initial gap, plus ignored and the
    // paragraph style. centered, useAlternateStyle and bulletScale start at their defaults.
    RoundRectBulletSpan copy = new RoundRectBulletSpan(gapWidth, ignored);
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
    // The span start must equal this line's start, so wrapped continuation lines get no marker.
    boolean isStart = (!ignored && spanned.getSpanStart(RoundRectBulletSpan.this) == start);
    if (isStart) {
      if (useAlternateStyle) {
        final Paint.Style paintStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        // The size unit r is the found text size divided by 9, rounded, raised to at least 7, then
        // scaled and truncated. 45px gives 7; 72px gives 8.
        int textSize = (int) (Math.max(Math.round(findTextSize(spanned, start, end, paint.getTextSize()) / 9.0f), 7) * bulletScale);
        // The capsule measures 2.6r by 1.3r, so r = 7 gives 18.2 by 9.1 px. A corner radius equal
        // to the half height turns each end into a semicircle.
        float ovalHeight = textSize * 0.65f;
        float ovalWidth  = textSize * 1.3f;
        RectF ovalRect =
                new RectF(-ovalWidth, -ovalHeight
                        , ovalWidth,  ovalHeight);
        // This style lifts the marker a third of the paint's text size above the baseline and
        // centres it one r from x in the layout direction.
        float yPos = baseline - paint.getTextSize() / 3f;
        canvas.save();
        canvas.translate(x + textSize * dir, yPos);
        canvas.drawRoundRect(ovalRect, ovalHeight, ovalHeight, paint);
        canvas.restore();
        paint.setStyle(paintStyle);
      } else {
        final Paint.Style paintStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        int textSize = (int) (Math.max(Math.round(findTextSize(spanned, start, end, paint.getTextSize()) / 9.0f), 7) * bulletScale);
        float yPos = baseline - paint.getTextSize() / 3f;
        float xPos;
        if (layout != null) {
          // Place the bullet left of the line's first character
          int line = layout.getLineForOffset(start);
          // The centre goes 12dp (centred paragraph) or 17dp, plus r, left of the line's first
          // character. The capsule extends 1.3r each side, so it reaches 0.3r past that offset.
          xPos =
                  layout.getPrimaryHorizontal(layout.getLineStart(line))
                          - SizeUtils.dp2px(centered ? SMALL_OFFSET_DP : NORMAL_OFFSET_DP)  - textSize;
        } else {
          xPos = x + dir * textSize;
        }
        drawBullet(canvas, paint, xPos, dir, yPos, textSize);
        paint.setStyle(paintStyle);
      }
    }
  }

  /**
   * Builds the same capsule as the alternate style, centred at (x, y) through a saved and restored
   * translation.
   */
  public final void drawBullet(Canvas canvas, Paint paint, float x, int dir, float y, int textSize) {
    float ovalHeight = textSize * 0.65f;
    float ovalWidth  = textSize * 1.3f;
    RectF ovalRect =
        new RectF(-ovalWidth, -ovalHeight
                , ovalWidth,  ovalHeight);
    canvas.save();
    canvas.translate(x, y);
    canvas.drawRoundRect(ovalRect, ovalHeight, ovalHeight, paint);
    canvas.restore();
  }

  @Override
  public int getLeadingMargin(boolean first) {
    return ignored ? 0 : gapWidth;
  }

  public void update(boolean useAlternateStyle, int gapWidth, float scale) {
    this.useAlternateStyle = useAlternateStyle;
    this.gapWidth = gapWidth;
    this.bulletScale = scale;
  }

  /**
   * bulletScale and paragraphStyle are not compared, so spans that differ only in those count as
   * the same.
   */
  public boolean isSameAs(RoundRectBulletSpan spec) {
    return ignored == spec.ignored
        && gapWidth == spec.gapWidth
        && initialGapWidth == spec.initialGapWidth
        && useAlternateStyle == spec.useAlternateStyle
        && centered == spec.centered;
  }

  @Override
  public Boolean getValue() {
    return true;
  }

  public final void initCentered(RootOperation.ParagraphStyle paragraphStyle) {
    // centered is true only for a centred block.
    centered = EditorSpanUtils.getAlignment(paragraphStyle) == EditAlignment.CENTER_HORIZONTAL;
  }

  public void setGapWidth(int px) {
    this.gapWidth = px;
  }

  public void setCentered(boolean centered) {
    this.centered = centered;
  }

  public void setBulletScale(float scale) {
    this.bulletScale = scale;
  }
}
