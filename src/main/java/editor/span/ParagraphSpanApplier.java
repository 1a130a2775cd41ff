/*
 * Batches paragraph-level span edits and applies them to a Spannable in one pass. Callers record
 * spans to add with addSpan and spans to drop with addRemovedSpan(s), then call applyChanges.
 * Before applying, matchUnchangedSpans finds remove-and-add pairs whose result would equal the
 * span already present; both halves are skipped, so the existing span object stays in place.
 * spanFlagsFor sets the point/mark flags for every added span and is also the yardstick for that
 * comparison.
 */
package editor.span;

import android.text.Spannable;
import android.text.Spanned;

import app.richtext.span.CircleBulletSpan;
import app.richtext.span.Copyable;
import app.richtext.span.DotNumberSpan;
import app.richtext.span.ParenthesizedNumberSpan;
import app.richtext.span.RoundRectBulletSpan;
import app.richtext.span.ValueSupplier;

import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.IndentationSpan;
import com.onegravity.rteditor.utils.Paragraph;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class ParagraphSpanApplier<V> {
    /**
     * Applied in insertion order and not cleared by applyChanges; call clear before recording the
     * next batch, or the old records are applied again.
     */
    public final ArrayList<SpanRecord<V>> records = new ArrayList<>();

    public static class SpanRecord<V> {
        public final Copyable<V> span;
        public final Paragraph paragraph;
        public final boolean remove;

        public SpanRecord(Copyable<V> span, Paragraph paragraph, boolean remove) {
            this.span = span;
            this.paragraph = paragraph;
            this.remove = remove;
        }
    }

    /**
     * Only the last paragraph grows with text typed at its
     * end, and a lone or empty last paragraph also grows at its start.
     */
    public static int spanFlagsFor(Paragraph paragraph) {
        // matchUnchangedSpans compares existing span flags against this result, so changing it
        // also changes which spans count as unchanged.
        if ((paragraph.isLast() && paragraph.isEmpty()) || (paragraph.isLast() && paragraph.isFirst())) {
            return Spanned.SPAN_INCLUSIVE_INCLUSIVE;
        }
        return paragraph.isLast() ? Spanned.SPAN_EXCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }

    public static boolean isEquivalentSpan(Copyable<?> span, Copyable<?> other) {
        if (span == other) {
            return true;
        }
        // Exact runtime classes must match; a subclass never counts as equal to its parent.
        if (span.getClass() != other.getClass()) {
            return false;
        }
        if (span instanceof CircleBulletSpan) {
            return ((CircleBulletSpan) span).isSameAs((CircleBulletSpan) other);
        }
        if (span instanceof RoundRectBulletSpan) {
            return ((RoundRectBulletSpan) span).isSameAs((RoundRectBulletSpan) other);
        }
        if (span instanceof DotNumberSpan) {
            return ((DotNumberSpan) span).isSameAs((DotNumberSpan) other);
        }
        if (span instanceof ParenthesizedNumberSpan) {
            return ((ParenthesizedNumberSpan) span).isSameAs((ParenthesizedNumberSpan) other);
        }
        if (span instanceof IndentationSpan) {
            return ((IndentationSpan) span).isSameAs((IndentationSpan) other);
        }
        if (span instanceof AlignmentSpan) {
            return ((AlignmentSpan) span).isSameAs((AlignmentSpan) other);
        }
        // Any span type outside these six is equivalent only to itself, through the identity check
        // above.
        return false;
    }

    /**
     * Marks pairs of a removed and an added record on the same paragraph that describe an identical span,
     * so that applying them can be skipped. Returns null when nothing matches.
     */
    public final boolean[] matchUnchangedSpans(Spannable spannable, List<SpanRecord<V>> list) {
        ArrayList<Integer> indices;
        Copyable<V> copyable;
        Paragraph paragraph;
        int size = list.size();
        if (size == 0) {
            return null;
        }
        // Keyed by object identity, so records pair up only when they hold the same Paragraph
        // instance, not merely equal ranges.
        IdentityHashMap removedByParagraph = new IdentityHashMap();
        for (int index = 0; index < size; index++) {
            SpanRecord<V> record = list.get(index);
            if (record.remove) {
                ArrayList removedIndices = (ArrayList) removedByParagraph.get(record.paragraph);
                if (removedIndices == null) {
                    removedIndices = new ArrayList(2);
                    removedByParagraph.put(record.paragraph, removedIndices);
                }
                removedIndices.add(Integer.valueOf(index));
            }
        }
        if (removedByParagraph.isEmpty()) {
            return null;
        }
        boolean[] matched = null;
        for (int index = 0; index < size; index++) {
            SpanRecord<V> record = list.get(index);
            if (!record.remove && (indices = (ArrayList) removedByParagraph.get(record.paragraph)) != null) {
                int matchIndex = -1;
                int indexCount = indices.size();
                boolean unique = true;
                int j = 0;
                // A removed record is a candidate when its span class matches exactly. A second
                // candidate of the same class makes the pairing ambiguous, and it is dropped.
                while (true) {
                    if (j >= indexCount) {
                        break;
                    }
                    if (list.get(indices.get(j).intValue()).span.getClass() == record.span.getClass()) {
                        if (matchIndex >= 0) {
                            unique = false;
                            break;
                        }
                        matchIndex = indices.get(j).intValue();
                    }
                    j++;
                }
                if (matchIndex >= 0 && unique) {
                    paragraph = record.paragraph;
                    copyable = list.get(matchIndex).span;
                    // The existing span must cover exactly the paragraph, carry the point/mark
                    // flags spanFlagsFor would give, and be equivalent to the new span.
                    if (spannable.getSpanStart(copyable) == paragraph.start() && spannable.getSpanEnd(copyable) == paragraph.end() && (spannable.getSpanFlags(copyable) & Spanned.SPAN_POINT_MARK_MASK) == spanFlagsFor(paragraph) && isEquivalentSpan(copyable, record.span)) {
                        if (matched == null) {
                            matched = new boolean[size];
                        }
                        // Example: records [remove DotNumberSpan A, add DotNumberSpan B] on one
                        // paragraph, where A already covers it with matching flags, give matched =
                        // {true, true}. A stays and B is never set.
                        matched[index] = true;
                        matched[matchIndex] = true;
                    }
                }
            }
        }
        return matched;
    }

    public void applyChanges(Spannable spannable) {
        // Works on a copy so that matchUnchangedSpans and the loop below see the same indices.
        List<SpanRecord<V>> snapshot = new ArrayList<>(this.records);
        boolean[] matchUnchangedSpans = matchUnchangedSpans(spannable, snapshot);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            // A null array means no pairs were found, so every record is applied.
            if (matchUnchangedSpans == null || !matchUnchangedSpans[i]) {
                SpanRecord<V> record = snapshot.get(i);
                Copyable<V> copyable = record.span;
                int start = record.paragraph.start();
                if (record.remove) {
                    int spanStart = spannable.getSpanStart(copyable);
                    // A span attached before the paragraph start keeps its earlier part. For
                    // example, a span on 3..20 removed from a paragraph starting at 8 leaves a
                    // copy on 3..8. spanStart is -1 when the span is not attached.
                    if (spanStart > -1 && spanStart < start) {
                        spannable.setSpan(copyable.copy(), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    spannable.removeSpan(copyable);
                } else {
                    // If the span object is already attached, setSpan moves it to the new range
                    // and flags.
                    spannable.setSpan(copyable, start, record.paragraph.end(), spanFlagsFor(record.paragraph));
                }
            }
        }
    }

    public void addSpan(Copyable<V> copyable, Paragraph paragraph) {
        this.records.add(new SpanRecord<>(copyable, paragraph, false));
    }

    public void addRemovedSpan(ValueSupplier<V> valueSupplier, Paragraph paragraph) {
        // Suppliers that are not Copyable are skipped without notice, since applyChanges needs
        // copy() to split spans.
        if (valueSupplier instanceof Copyable) {
            this.records.add(new SpanRecord<>((Copyable) valueSupplier, paragraph, true));
        }
    }

    public void addRemovedSpans(List<ValueSupplier<V>> list, Paragraph paragraph) {
        for (ValueSupplier<V> valueSupplier : list) {
            addRemovedSpan(valueSupplier, paragraph);
        }
    }

    public void clear() {
        this.records.clear();
    }
}
