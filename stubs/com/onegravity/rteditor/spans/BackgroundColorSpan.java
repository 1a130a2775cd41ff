/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class BackgroundColorSpan extends android.text.style.BackgroundColorSpan implements ValueSupplier<Integer> {
    public BackgroundColorSpan(int color) {
        super(color);
    }

    @Override
    public Integer getValue() {
        return getBackgroundColor();
    }
}
