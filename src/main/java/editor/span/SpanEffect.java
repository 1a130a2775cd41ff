package editor.span;

import android.text.Spannable;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.effects.SpanCollectMode;
import com.onegravity.rteditor.utils.Selection;

import java.util.ArrayList;
import java.util.List;

import app.richtext.span.ValueSupplier;

/**
 * A formatting effect (bold, colour, list ...) that the editor applies to its selection with
 * spans of type C carrying values of type V.
 */
public abstract class SpanEffect<V, C extends ValueSupplier<V>> {

    /** The collector that finds this effect's spans. */
    public abstract SpanCollector<V> getSpanCollector();

    /** Applies the value to the editor's selection; null or false removes the effect. */
    public abstract void apply(RTEditText editor, V value);

    /** The range this effect works on for the editor's current selection. */
    public Selection getSelection(RTEditText editor) {
        return new Selection(editor);
    }

    public final List<ValueSupplier<V>> getSpans(Spannable str, Selection selection, SpanCollectMode mode) {
        SpanCollector<V> collector = getSpanCollector();
        return collector.collect(str, selection, mode);
    }

    /** True if a span of this effect covers the selection. */
    public boolean existsInSelection(RTEditText editor) {
        Selection selection = getSelection(editor);
        return !getSpans(editor.getText(), selection, SpanCollectMode.SPAN_FLAGS).isEmpty();
    }

    /** The values of this effect's spans in the selection. */
    public List<V> valuesInSelection(RTEditText editor) {
        List<V> result = new ArrayList<>();
        Selection selection = getSelection(editor);
        for (ValueSupplier<V> span : getSpans(editor.getText(), selection, SpanCollectMode.SPAN_FLAGS)) {
            V value = span.getValue();
            if (!result.contains(value)) {
                result.add(value);
            }
        }
        return result;
    }
}
