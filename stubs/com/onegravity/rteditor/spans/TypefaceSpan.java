/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.onegravity.rteditor.fonts.RTTypeface;

import app.richtext.span.ValueSupplier;

/** Draws text in the span's typeface. */
public class TypefaceSpan extends MetricAffectingSpan implements ValueSupplier<RTTypeface> {
    public final RTTypeface typeface;

    public TypefaceSpan(RTTypeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    public final void apply(Paint paint) {
        Typeface tf = typeface == null ? null : typeface.getTypeface();
        if (tf != null) {
            Typeface old = paint.getTypeface();
            int oldStyle = old == null ? 0 : old.getStyle();
            paint.setTypeface(Typeface.create(tf, oldStyle));
        }
    }

    @Override
    public RTTypeface getValue() {
        return typeface;
    }
}
