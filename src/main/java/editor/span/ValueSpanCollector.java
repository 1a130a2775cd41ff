package editor.span;

import android.text.Spannable;

import com.onegravity.rteditor.effects.SpanCollectMode;
import com.onegravity.rteditor.utils.Selection;

import java.util.List;

import app.richtext.span.ValueSupplier;

/**
 * Collects the spans of one class S carrying a value V (colour, size, typeface ...) and makes new
 * spans of that class for a value.
 */
public abstract class ValueSpanCollector<V, S extends ValueSupplier<V>> extends SpanCollector<V> {

    public ValueSpanCollector() {
        super(null);
        this.spanClass = SpanClassCollector.spanClassOf(getClass());
    }

    /** A new span for the value, or null when the value means "no span". */
    public abstract ValueSupplier<V> createSpan(V value);

    @Override
    public List<ValueSupplier<V>> collect(Spannable spannable, Selection selection, SpanCollectMode mode) {
        return SpanClassCollector.collectSpans(this, spannable, selection, mode);
    }
}
