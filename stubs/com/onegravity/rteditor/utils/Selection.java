/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.utils;

import android.widget.EditText;

/** A range of text [start, end), start <= end. */
public class Selection {
    public final int start;
    public final int end;

    public Selection(int start, int end) {
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    public Selection(EditText editor) {
        this(editor.getSelectionStart(), editor.getSelectionEnd());
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    /** True if the other range overlaps or touches this one. */
    public boolean intersects(int otherStart, int otherEnd) {
        return otherStart <= end && otherEnd >= start;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + "]";
    }
}
