/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class ForegroundColorSpan extends android.text.style.ForegroundColorSpan implements ValueSupplier<Integer> {
    public ForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return getForegroundColor();
    }
}
