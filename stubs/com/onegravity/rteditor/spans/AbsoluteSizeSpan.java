/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import app.richtext.span.ValueSupplier;

public class AbsoluteSizeSpan extends android.text.style.AbsoluteSizeSpan implements ValueSupplier<Integer> {
    public AbsoluteSizeSpan(int size) {
        super(size);
    }

    @Override
    public Integer getValue() {
        return getSize();
    }

    /** dip: the size is in density-independent pixels. */
    public AbsoluteSizeSpan(int size, boolean dip) {
        super(size, dip);
    }
}
