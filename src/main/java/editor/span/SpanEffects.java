/*
 * Defines the editor's formatting effects as shared constants, together with the rules that keep
 * their spans consistent. Character effects split existing spans around the selection and add the
 * new value. Paragraph effects widen the selection to whole paragraphs and replace spans per
 * paragraph. normalizeLists then rebuilds list spans so that each list paragraph carries one span
 * with a running number. applyAll and ListEffect.apply both end in normalizeLists, which is where
 * list numbers are brought up to date.
 */
package editor.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import com.blankj.utilcode.util.SizeUtils;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.effects.SpanCollectMode;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.AlignmentSpan;
import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.IndentationSpan;
import com.onegravity.rteditor.spans.ItalicSpan;
import com.onegravity.rteditor.spans.StrikethroughSpan;
import com.onegravity.rteditor.spans.SubscriptSpan;
import com.onegravity.rteditor.spans.SuperscriptSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.spans.UnderlineSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.RTLayout;
import com.onegravity.rteditor.utils.Selection;

import java.util.ArrayList;
import java.util.List;

import app.richtext.span.CircleBulletSpan;
import app.richtext.span.Copyable;
import app.richtext.span.DotNumberSpan;
import app.richtext.span.ParenthesizedNumberSpan;
import app.richtext.span.RoundRectBulletSpan;
import app.richtext.span.TextSizeHelper;
import app.richtext.span.ValueSupplier;

/**
 * The editor's formatting effects. Character effects work on the selection; paragraph effects
 * (lists, alignment, indentation) work on every paragraph the selection touches.
 */
public final class SpanEffects {

    /** Leading margin of a bullet list item. */
    public static final float LIST_GAP_DP = 28f;

    /**
     * Each collector is an anonymous subclass (note the {}) so that SpanClassCollector can read
     * the span class from its type argument. The factory ignores the value because newSpan only
     * calls it for true.
     */
    public static final CharacterEffect<Boolean, BoldSpan> BOLD =
            new CharacterEffect<>(new SpanClassCollector<BoldSpan>() {}, v -> new BoldSpan());
    public static final CharacterEffect<Boolean, ItalicSpan> ITALIC =
            new CharacterEffect<>(new SpanClassCollector<ItalicSpan>() {}, v -> new ItalicSpan());
    public static final CharacterEffect<Boolean, UnderlineSpan> UNDERLINE =
            new CharacterEffect<>(new SpanClassCollector<UnderlineSpan>() {}, v -> new UnderlineSpan());
    /**
     * These three use their own collector classes instead of SpanClassCollector; their factories
     * still run only for true.
     */
    public static final CharacterEffect<Boolean, StrikethroughSpan> STRIKETHROUGH =
            new CharacterEffect<>(new StrikethroughCollector(), v -> new StrikethroughSpan());
    public static final CharacterEffect<Boolean, SubscriptSpan> SUBSCRIPT =
            new CharacterEffect<>(new SubscriptCollector(), v -> new SubscriptSpan());
    public static final CharacterEffect<Boolean, SuperscriptSpan> SUPERSCRIPT =
            new CharacterEffect<>(new SuperscriptCollector(), v -> new SuperscriptSpan());
    /**
     * A null factory makes newSpan create spans through the collector's createSpan, so the
     * collector must be a ValueSpanCollector or newSpan throws ClassCastException.
     */
    public static final CharacterEffect<RTTypeface, TypefaceSpan> FONT =
            new CharacterEffect<>(new TypefaceCollector(), null);
    public static final CharacterEffect<Integer, AbsoluteSizeSpan> FONT_SIZE =
            new CharacterEffect<>(new ValueSpanCollector<Integer, AbsoluteSizeSpan>() {
                @Override
                public ValueSupplier<Integer> createSpan(Integer value) {
                    // A size of 0 or less creates no span, so applying it only clears the existing
                    // sizes in the selection.
                    return value == null || value <= 0 ? null : new AbsoluteSizeSpan(value);
                }
            }, null);
    /**
     * value >>> 24 is the alpha byte: 0xFF336699 gives 0xFF and keeps the colour, while 0x00336699
     * gives 0 and only clears.
     */
    public static final CharacterEffect<Integer, ForegroundColorSpan> FONT_COLOR =
            new CharacterEffect<>(new ValueSpanCollector<Integer, ForegroundColorSpan>() {
                @Override
                public ValueSupplier<Integer> createSpan(Integer value) {
                    // A fully transparent colour means no colour: the text keeps the default one.
                    return value == null || (value >>> 24) == 0 ? null : new ForegroundColorSpan(value);
                }
            }, null);
    public static final CharacterEffect<Integer, BackgroundColorSpan> HIGHLIGHT_COLOR =
            new CharacterEffect<>(new ValueSpanCollector<Integer, BackgroundColorSpan>() {
                @Override
                public ValueSupplier<Integer> createSpan(Integer value) {
                    // A fully transparent colour means no highlight.
                    return value == null || (value >>> 24) == 0 ? null : new BackgroundColorSpan(value);
                }
            }, null);

    public static final AlignmentEffect ALIGNMENT = new AlignmentEffect();
    public static final IndentEffect INDENT = new IndentEffect();

    /** Unordered list with round bullets (html ul). */
    public static final ListEffect<CircleBulletSpan> BULLET = new ListEffect<>(CircleBulletSpan.class);
    /** Numbered list "1." (html ol). */
    public static final ListEffect<DotNumberSpan> NUMBER = new ListEffect<>(DotNumberSpan.class);
    /** Numbered list "(1)" (html bl). */
    public static final ListEffect<ParenthesizedNumberSpan> BRACKET_NUMBER = new ListEffect<>(ParenthesizedNumberSpan.class);
    /** Unordered list with short bars (html sl). */
    public static final ListEffect<RoundRectBulletSpan> BULLET_SHORT = new ListEffect<>(RoundRectBulletSpan.class);

    /**
     * Holds only the four list effects; ALIGNMENT and INDENT are paragraph effects too but are not
     * part of it.
     */
    public static final ParagraphEffect<?, ?>[] PARAGRAPH_EFFECTS = {BULLET, NUMBER, BRACKET_NUMBER, BULLET_SHORT};

    private SpanEffects() {
    }

    /** Brings the paragraph spans in line with the paragraphs (bounds, list numbers). */
    public static void applyAll(RTEditText editor) {
        Spannable str = editor.getText();
        if (str == null) {
            return;
        }
        // The paragraphs are recomputed from the current text and paragraph style on each call, so
        // this can run after any edit that moved paragraph bounds.
        normalizeLists(str, new RTLayout(str, editor.paragraphStyle).getParagraphs(), editor.paragraphStyle);
    }

    /** Settles the spans before the text is converted (same as applyAll). */
    public static void commit(RTEditText editor) {
        applyAll(editor);
    }

    /** Is the effect one of the list effects. */
    public static boolean isListEffect(SpanEffect<?, ?> effect) {
        // True for the four list constants and any other ListEffect; false for alignment and
        // indentation.
        return effect instanceof ListEffect;
    }

    // ---------------------------------------------------------------------------------------------

    /** Spans on single characters: bold, italic ..., colours, size, typeface. */
    public static class CharacterEffect<V, C extends ValueSupplier<V>> extends SpanEffect<V, C> {
        /**
         * Builds one span for a value. newSpan uses it both for the new span and for the pieces
         * kept outside the selection.
         */
        public interface SpanFactory<V> {
            ValueSupplier<V> create(V value);
        }

        public final SpanCollector<V> collector;
        public final SpanFactory<V> factory;

        public CharacterEffect(SpanCollector<V> collector, SpanFactory<V> factory) {
            this.collector = collector;
            this.factory = factory;
        }

        @Override
        public SpanCollector<V> getSpanCollector() {
            return collector;
        }

        public ValueSupplier<V> newSpan(V value) {
            // Null and Boolean.FALSE mean removal, so no span is made; the factory, when set, wins
            // over the collector's createSpan.
            if (value == null || Boolean.FALSE.equals(value)) {
                return null;
            }
            if (factory != null) {
                return factory.create(value);
            }
            return ((ValueSpanCollector<V, ?>) collector).createSpan(value);
        }

        @Override
        public void apply(RTEditText editor, V value) {
            Spannable str = editor.getText();
            if (str == null) {
                return;
            }
            // The selection comes from getSelection, which for character effects is the editor's
            // own selection.
            apply(str, getSelection(editor), value);
        }

        /** Removes this effect inside the selection (keeping it outside) and adds the value. */
        public void apply(Spannable str, Selection selection, V value) {
            int start = selection.start();
            int end = selection.end();
            // Worked example: bold [2,10) with selection [4,6). The span is removed and [2,4) and
            // [6,10) get fresh bold spans; true then adds bold [4,6), while false adds nothing and
            // leaves a gap. The pieces get fixed flags, so the old span's own flags are not
            // carried over.
            for (ValueSupplier<V> span : getSpans(str, selection, SpanCollectMode.SPAN_FLAGS)) {
                int spanStart = str.getSpanStart(span);
                int spanEnd = str.getSpanEnd(span);
                V oldValue = span.getValue();
                str.removeSpan(span);
                if (spanStart < start) {
                    // The left piece is EXCLUSIVE_EXCLUSIVE, so text typed at the selection start
                    // does not join it. The right piece is EXCLUSIVE_INCLUSIVE, so text typed at
                    // its end extends it.
                    setSpan(str, newSpan(oldValue), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd > end) {
                    setSpan(str, newSpan(oldValue), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            // An empty selection gets INCLUSIVE_INCLUSIVE because Android rejects zero-length
            // SPAN_EXCLUSIVE_EXCLUSIVE spans. An inclusive zero-length span also grows with the
            // text typed at the cursor.
            int flags = selection.isEmpty() ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            setSpan(str, newSpan(value), start, end, flags);
        }

        /**
         * A null span from newSpan means removal only, so nothing is set.
         */
        static void setSpan(Spannable str, Object span, int start, int end, int flags) {
            if (span != null) {
                str.setSpan(span, start, end, flags);
            }
        }
    }

    /** Spans on whole paragraphs. */
    public abstract static class ParagraphEffect<V, C extends ValueSupplier<V>> extends SpanEffect<V, C> {
        /** The paragraphs the editor's selection touches. */
        public List<Paragraph> selectedParagraphs(RTEditText editor) {
            // Recomputes the paragraph layout and keeps each paragraph for which
            // Paragraph.isSelected holds for the editor's selection.
            Selection selection = new Selection(editor);
            List<Paragraph> result = new ArrayList<>();
            for (Paragraph p : new RTLayout(editor.getText(), editor.paragraphStyle).getParagraphs()) {
                if (p.isSelected(selection)) {
                    result.add(p);
                }
            }
            return result;
        }

        @Override
        public Selection getSelection(RTEditText editor) {
            List<Paragraph> paragraphs = selectedParagraphs(editor);
            // Widens the selection to full paragraphs: a selection from inside the second to
            // inside the third paragraph becomes second.start() to third.end(). When no paragraph
            // is selected, the plain selection is used.
            if (paragraphs.isEmpty()) {
                return new Selection(editor);
            }
            return new Selection(paragraphs.get(0).start(), paragraphs.get(paragraphs.size() - 1).end());
        }

        /** Spans of the class that touch the paragraph. */
        static <T> List<T> spansOn(Spannable str, Paragraph p, Class<T> type) {
            List<T> result = new ArrayList<>();
            // getSpans also returns spans that only touch the paragraph bounds. For paragraph
            // [10,20), the filter drops a span [5,10) but keeps a zero-length span at 10, and it
            // keeps any span starting at an empty paragraph's position.
            for (T span : str.getSpans(p.start(), p.end(), type)) {
                int s = str.getSpanStart(span);
                int e = str.getSpanEnd(span);
                boolean overlaps = s < p.end() && e > p.start();
                boolean emptyHere = p.start() == p.end() && s == p.start();
                boolean zeroAtStart = s == e && s == p.start();
                if (overlaps || emptyHere || zeroAtStart) {
                    result.add(span);
                }
            }
            return result;
        }
    }

    /** A list type: on adds the list span to each selected paragraph, off removes list spans. */
    public static class ListEffect<S extends TextSizeHelper> extends ParagraphEffect<Boolean, ValueSupplier<Boolean>> {
        public final Class<S> spanClass;
        public final SpanClassCollector<ValueSupplier<Boolean>> collector;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public ListEffect(Class<S> spanClass) {
            this.spanClass = spanClass;
            // The raw cast is needed because S is bounded by TextSizeHelper, not
            // ValueSupplier<Boolean>; the collector then looks for spans of this list class.
            this.collector = new SpanClassCollector<>((Class) spanClass);
        }

        @Override
        public SpanCollector<Boolean> getSpanCollector() {
            return collector;
        }

        @Override
        public void apply(RTEditText editor, Boolean value) {
            Spannable str = editor.getText();
            if (str == null) {
                return;
            }
            // Only Boolean.TRUE turns the list on; null and false remove it.
            boolean on = Boolean.TRUE.equals(value);
            RootOperation.ParagraphStyle style = editor.paragraphStyle;
            for (Paragraph p : selectedParagraphs(editor)) {
                // Every TextSizeHelper span on the paragraph is removed, not only this class, so
                // switching a bullet paragraph to numbers replaces the old list span.
                for (TextSizeHelper span : spansOn(str, p, TextSizeHelper.class)) {
                    str.removeSpan(span);
                }
                if (on) {
                    // The rank 1 is provisional: normalizeLists below renumbers the whole text, so
                    // three selected paragraphs become 1, 2, 3.
                    str.setSpan(newListSpan(spanClass, 1, p, style), p.start(), p.end(),
                            ParagraphSpanApplier.spanFlagsFor(p));
                }
            }
            normalizeLists(str, new RTLayout(str, style).getParagraphs(), style);
        }
    }

    /** Paragraph alignment. */
    public static class AlignmentEffect extends ParagraphEffect<Layout.Alignment, AlignmentSpan> {
        public final ValueSpanCollector<Layout.Alignment, AlignmentSpan> collector =
                new ValueSpanCollector<Layout.Alignment, AlignmentSpan>() {
                    @Override
                    public ValueSupplier<Layout.Alignment> createSpan(Layout.Alignment value) {
                        return value == null ? null : new AlignmentSpan(value);
                    }
                };

        @Override
        public SpanCollector<Layout.Alignment> getSpanCollector() {
            return collector;
        }

        @Override
        public void apply(RTEditText editor, Layout.Alignment value) {
            Spannable str = editor.getText();
            for (Paragraph p : selectedParagraphs(editor)) {
                for (AlignmentSpan span : spansOn(str, p, AlignmentSpan.class)) {
                    str.removeSpan(span);
                }
                // ALIGN_NORMAL and null leave the paragraph without an alignment span, so the
                // default alignment applies and no span is stored for it.
                if (value != null && value != Layout.Alignment.ALIGN_NORMAL) {
                    str.setSpan(new AlignmentSpan(value), p.start(), p.end(), ParagraphSpanApplier.spanFlagsFor(p));
                }
            }
        }
    }

    /** Paragraph indentation: the value (px) is added to the current indentation. */
    public static class IndentEffect extends ParagraphEffect<Integer, IndentationSpan> {
        public final ValueSpanCollector<Integer, IndentationSpan> collector =
                new ValueSpanCollector<Integer, IndentationSpan>() {
                    @Override
                    public ValueSupplier<Integer> createSpan(Integer value) {
                        return value == null || value <= 0 ? null : new IndentationSpan(value);
                    }
                };

        @Override
        public SpanCollector<Integer> getSpanCollector() {
            return collector;
        }

        @Override
        public void apply(RTEditText editor, Integer value) {
            Spannable str = editor.getText();
            // A null step becomes 0, which still merges the paragraph's indentation spans into
            // one.
            int step = value == null ? 0 : value;
            for (Paragraph p : selectedParagraphs(editor)) {
                int margin = 0;
                // The largest existing margin is the base: spans of 40 and 80 px with a step of 40
                // give one span of 120 px. With a step of -80, the margin drops to 0 and no span
                // is set.
                for (IndentationSpan span : spansOn(str, p, IndentationSpan.class)) {
                    margin = Math.max(margin, span.getValue());
                    str.removeSpan(span);
                }
                margin += step;
                if (margin > 0) {
                    str.setSpan(new IndentationSpan(margin), p.start(), p.end(), ParagraphSpanApplier.spanFlagsFor(p));
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** A new list span of the class for a paragraph; rank is the item number in its list. */
    public static TextSizeHelper newListSpan(Class<?> type, int rank, Paragraph p, RootOperation.ParagraphStyle style) {
        // Each span gets a leading gap of LIST_GAP_DP converted to pixels for the device.
        int gap = SizeUtils.dp2px(LIST_GAP_DP);
        boolean empty = p.isEmpty();
        // hasNext and atEnd are always opposite, since both come from isLast. Number spans get the
        // rank; bracket-number spans get first and last flags instead of hasNext.
        boolean hasNext = !p.isLast();
        boolean atEnd = p.isLast();
        if (type == DotNumberSpan.class) {
            return new DotNumberSpan(rank, gap, empty, hasNext, atEnd, style);
        }
        if (type == ParenthesizedNumberSpan.class) {
            return new ParenthesizedNumberSpan(rank, gap, empty, p.isFirst(), p.isLast(), style);
        }
        if (type == RoundRectBulletSpan.class) {
            return new RoundRectBulletSpan(gap, empty, hasNext, atEnd, style);
        }
        // Any other class, CircleBulletSpan or not, gets a round bullet.
        return new CircleBulletSpan(gap, empty, hasNext, atEnd, style);
    }

    /**
     * Gives each paragraph at most one list span, covering exactly the paragraph, with numbers
     * counting up within a run of paragraphs of the same list type.
     */
    public static void normalizeLists(Spannable str, List<Paragraph> paragraphs, RootOperation.ParagraphStyle style) {
        // Trace: paragraphs dot, dot, plain, dot get ranks 1, 2, reset, 1. A dot paragraph
        // followed by a bullet paragraph gets 1, 1, because a change of type restarts the count.
        Class<?> previousType = null;
        int rank = 0;
        for (Paragraph p : paragraphs) {
            List<TextSizeHelper> spans = ParagraphEffect.spansOn(str, p, TextSizeHelper.class);
            if (spans.isEmpty()) {
                previousType = null;
                rank = 0;
                continue;
            }
            // The span starting in this paragraph decides its type; one reaching in from the
            // paragraph before belongs to that one.
            TextSizeHelper first = spans.get(0);
            // If every span only reaches in from before, the first span found is used anyway.
            for (TextSizeHelper span : spans) {
                if (str.getSpanStart(span) >= p.start()) {
                    first = span;
                    break;
                }
            }
            Class<?> type = first.getClass();
            rank = type == previousType ? rank + 1 : 1;
            previousType = type;
            TextSizeHelper candidate = newListSpan(type, rank, p, style);
            int flags = ParagraphSpanApplier.spanFlagsFor(p);
            // An existing span is left alone only when it is the sole list span, covers exactly
            // the paragraph with the expected flags and matches the new candidate. This avoids
            // replacing spans on every call.
            boolean keep = spans.size() == 1
                    && str.getSpanStart(first) == p.start() && str.getSpanEnd(first) == p.end()
                    && (str.getSpanFlags(first) & Spanned.SPAN_POINT_MARK_MASK) == flags
                    && first instanceof Copyable
                    && ParagraphSpanApplier.isEquivalentSpan((Copyable<?>) first, (Copyable<?>) candidate);
            if (keep) {
                continue;
            }
            // For example, a span [0,25) over paragraphs [0,10) and [10,25) is removed here, and a
            // copy on [0,10) remains for the first paragraph.
            for (TextSizeHelper span : spans) {
                int s = str.getSpanStart(span);
                str.removeSpan(span);
                // Part of a span reaching in from before this paragraph stays with that paragraph.
                if (s < p.start() && span instanceof Copyable) {
                    str.setSpan(((Copyable<?>) span).copy(), s, p.start(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The candidate, with the recomputed rank and end flags, now covers exactly this
            // paragraph.
            str.setSpan(candidate, p.start(), p.end(), flags);
        }
    }
}
