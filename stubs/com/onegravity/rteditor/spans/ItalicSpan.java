/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class ItalicSpan extends android.text.style.StyleSpan implements ValueSupplier<Boolean> {
    public ItalicSpan() {
        super(android.graphics.Typeface.ITALIC);
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
