/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.effects;

/** How spans are matched against a selection. */
public enum SpanCollectMode {
    /** Spans are matched by their flags (inclusive/exclusive ends count). */
    SPAN_FLAGS,
    /** Spans must cover the selection exactly. */
    EXACT
}
