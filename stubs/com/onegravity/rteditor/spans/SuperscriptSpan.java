/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class SuperscriptSpan extends android.text.style.SuperscriptSpan implements ValueSupplier<Boolean> {
    public SuperscriptSpan() {
        super();
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
