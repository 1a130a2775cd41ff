/*
 * Finds the spans of a single class that a selection touches. The class comes either from a
 * constructor argument or, for an anonymous subclass, from its type argument read by reflection.
 * collectSpans then filters the spans that SpanCollector finds in range by position, point/mark
 * flags and collect mode.
 */
package editor.span;

import android.text.Spannable;
import android.text.Spanned;

import com.onegravity.rteditor.effects.SpanCollectMode;
import com.onegravity.rteditor.utils.Selection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.richtext.span.ValueSupplier;

/**
 * Collects the spans of one class (the type argument S of the subclass) that touch a selection.
 */
public class SpanClassCollector<S extends ValueSupplier<Boolean>> extends SpanCollector<Boolean> {

    /**
     * Meant for anonymous subclasses such as new SpanClassCollector<BoldSpan>() {}, whose
     * superclass is SpanClassCollector<BoldSpan>, so spanClass becomes BoldSpan. A plain new
     * SpanClassCollector<X>() without braces keeps no X at runtime and resolves to the Boolean of
     * SpanCollector<Boolean>.
     */
    public SpanClassCollector() {
        super(null);
        this.spanClass = spanClassOf(getClass());
    }

    public SpanClassCollector(Class<? extends ValueSupplier<Boolean>> spanClass) {
        super(spanClass);
    }

    @SuppressWarnings("unchecked")
    static <T> Class<T> spanClassOf(Class<?> type) {
        Type superType = type.getGenericSuperclass();
        // Walks up past non-generic superclasses until one is parameterized, then takes its last
        // type argument; a parameterized argument like Foo<Bar> is reduced to its raw Foo.
        while (!(superType instanceof ParameterizedType)) {
            type = type.getSuperclass();
            superType = type.getGenericSuperclass();
        }
        Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
        Type last = args[args.length - 1];
        if (last instanceof ParameterizedType) {
            last = ((ParameterizedType) last).getRawType();
        }
        return (Class<T>) last;
    }

    @Override
    public List<ValueSupplier<Boolean>> collect(Spannable spannable, Selection selection, SpanCollectMode mode) {
        return collectSpans(this, spannable, selection, mode);
    }

    /**
     * A span counts if it covers the selection: for an empty selection a span ending at the
     * cursor counts only when it grows at its end (SPAN_FLAGS mode); EXACT needs the same range.
     */
    static <V> List<ValueSupplier<V>> collectSpans(SpanCollector<V> collector, Spannable str, Selection selection,
            SpanCollectMode mode) {
        List<ValueSupplier<V>> result = new ArrayList<>();
        int start = selection.start();
        int end = selection.end();
        for (ValueSupplier<V> span : collector.getSpansInRange(str, start, end)) {
            int spanStart = str.getSpanStart(span);
            int spanEnd = str.getSpanEnd(span);
            // Only the point/mark bits are kept, so priority and other flag bits do not affect the
            // matching below.
            int flags = str.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK;
            if (mode == SpanCollectMode.EXACT) {
                if (spanStart == start && spanEnd == end) {
                    result.add(span);
                }
                continue;
            }
            // Example with the cursor at 5: a span [2,8) is inside; [2,5) counts only with an
            // inclusive end such as SPAN_EXCLUSIVE_INCLUSIVE; [5,8) counts only with an inclusive
            // start; a zero-length [5,5) always counts.
            if (selection.isEmpty()) {
                boolean inside = spanStart < start && start < spanEnd;
                boolean atEnd = spanEnd == start && spanStart < start
                        && collector.matchesAnyFlag(flags, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                boolean atStart = spanStart == start && spanEnd > start
                        && collector.matchesAnyFlag(flags, Spanned.SPAN_INCLUSIVE_EXCLUSIVE, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                boolean empty = spanStart == spanEnd && spanStart == start;
                if (inside || atEnd || atStart || empty) {
                    result.add(span);
                }
            } else if (spanStart < end && spanEnd > start) {
                result.add(span);
            }
        }
        return result;
    }
}
