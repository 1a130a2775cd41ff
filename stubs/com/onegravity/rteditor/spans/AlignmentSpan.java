/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import android.text.Layout;

import app.richtext.span.Copyable;
import app.richtext.span.ValueSupplier;

/** Paragraph alignment. */
public class AlignmentSpan implements android.text.style.AlignmentSpan, ValueSupplier<Layout.Alignment>,
        Copyable<Layout.Alignment> {
    public final Layout.Alignment alignment;

    public AlignmentSpan(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public Layout.Alignment getAlignment() {
        return alignment;
    }

    @Override
    public Layout.Alignment getValue() {
        return alignment;
    }

    @Override
    public AlignmentSpan copy() {
        return new AlignmentSpan(alignment);
    }

    /** Same alignment. */
    public boolean isSameAs(AlignmentSpan other) {
        return other != null && alignment == other.alignment;
    }
}
