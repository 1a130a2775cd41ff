/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class StrikethroughSpan extends android.text.style.StrikethroughSpan implements ValueSupplier<Boolean> {
    public StrikethroughSpan() {
        super();
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
