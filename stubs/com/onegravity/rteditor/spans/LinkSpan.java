/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.spans;

import android.text.style.URLSpan;
import android.view.View;

import app.richtext.span.ValueSupplier;

/** A link; a click goes to the LinkSpanListener (the editor) instead of opening the URL. */
public class LinkSpan extends URLSpan implements ValueSupplier<String> {

    public interface LinkSpanListener {
        void onClick(LinkSpan linkSpan);
    }

    public LinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof LinkSpanListener) {
            ((LinkSpanListener) view).onClick(this);
        }
    }

    @Override
    public String getValue() {
        return getURL();
    }
}
