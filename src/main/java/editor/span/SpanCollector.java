/*
 * Base for collectors that gather spans of one ValueSupplier class from a Spannable, giving
 * subclasses a typed span lookup and a flag test.
 */
package editor.span;

import android.text.Spannable;

import app.richtext.span.ValueSupplier;

import com.onegravity.rteditor.effects.SpanCollectMode;
import com.onegravity.rteditor.utils.Selection;

import java.lang.reflect.Array;
import java.util.List;

public abstract class SpanCollector<V> {
    public Class<? extends ValueSupplier<V>> spanClass;

    public SpanCollector(Class<? extends ValueSupplier<V>> spanClass) {
        this.spanClass = spanClass;
    }

    public abstract List<ValueSupplier<V>> collect(Spannable spannable, Selection selection, SpanCollectMode spanCollectMode);

    /**
     * True if flags contain every bit of at least one value. For example, flags 0b0110 with values
     * 0b0010 and 0b1000 give true, and no values give false.
     */
    public final boolean matchesAnyFlag(int flags, int... values) {
        boolean matched = false;
        for (int value : values) {
            if ((flags & value) == value) {
                matched = true;
            }
        }
        return matched;
    }

    public final ValueSupplier<V>[] getSpansInRange(Spannable spannable, int start, int end) {
        ValueSupplier<V>[] spans = (ValueSupplier<V>[]) spannable.getSpans(start, end, this.spanClass);
        // An empty array of spanClass replaces a null result, so callers can iterate without a
        // null check.
        return spans == null ? (ValueSupplier[]) Array.newInstance(this.spanClass, 0) : spans;
    }
}
