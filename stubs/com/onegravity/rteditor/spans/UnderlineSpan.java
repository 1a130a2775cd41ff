/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class UnderlineSpan extends android.text.style.UnderlineSpan implements ValueSupplier<Boolean> {
    public UnderlineSpan() {
        super();
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
