/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class BoldSpan extends android.text.style.StyleSpan implements ValueSupplier<Boolean> {
    public BoldSpan() {
        super(android.graphics.Typeface.BOLD);
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
