/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import app.richtext.span.Copyable;
import app.richtext.span.ValueSupplier;

/** Paragraph indentation by a leading margin in pixels. */
public class IndentationSpan implements LeadingMarginSpan, ValueSupplier<Integer>, Copyable<Integer> {
    public final int margin;

    public IndentationSpan(int margin) {
        this.margin = margin;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return margin;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
    }

    @Override
    public Integer getValue() {
        return margin;
    }

    @Override
    public IndentationSpan copy() {
        return new IndentationSpan(margin);
    }

    /** Same margin. */
    public boolean isSameAs(IndentationSpan other) {
        return other != null && margin == other.margin;
    }
}
