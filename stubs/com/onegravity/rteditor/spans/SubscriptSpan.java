/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class SubscriptSpan extends android.text.style.SubscriptSpan implements ValueSupplier<Boolean> {
    public SubscriptSpan() {
        super();
    }

    @Override
    public Boolean getValue() {
        return Boolean.TRUE;
    }
}
