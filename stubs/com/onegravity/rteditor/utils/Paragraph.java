/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.utils;

/** One paragraph (text up to and including its line feed) of a rich text. */
public class Paragraph extends Selection {
    public final boolean isFirst;
    public final boolean isLast;

    public Paragraph(int start, int end, boolean isFirst, boolean isLast) {
        super(start, end);
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    /** True if the paragraph holds no text besides its line feed. */
    @Override
    public boolean isEmpty() {
        return end - start <= (isLast ? 0 : 1);
    }

    /** True if this paragraph lies (partly) inside the selection. */
    public boolean isSelected(Selection sel) {
        if (sel == null) {
            return false;
        }
        if (sel.isEmpty()) {
            boolean atEnd = sel.start() == end && isLast;
            return (sel.start() >= start && sel.start() < end) || atEnd;
        }
        return Math.max(start, sel.start()) < Math.min(end, sel.end());
    }
}
