/*
 * Converts between an editor Spanned and stored HTML in both directions. Spanned to HTML walks the
 * text line by line, asks the list spans whether each line is an item, and writes each run of
 * equal spans as nested tags, collecting images as it goes. HTML to Spanned parses with Jsoup and
 * lets a Builder append text and attach inline spans while it records where list items start. List
 * spans are attached afterwards, to the paragraphs RTLayout finds. Emoji round-trip as literal tag
 * text covered by a MaterialSpan, and spaces escaped as &nbsp; come back as plain spaces.
 */
package app.richtext.convert;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.galtetix.notelist.ui.view.MaterialSpan;
import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.IndentationSpan;
import com.onegravity.rteditor.spans.ItalicSpan;
import com.onegravity.rteditor.spans.LinkSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.onegravity.rteditor.utils.Paragraph;
import com.onegravity.rteditor.utils.RTLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.richtext.format.Document;
import app.richtext.format.HtmlDocument;
import app.richtext.format.PlainTextDocument;
import app.richtext.format.SpannedDocument;
import app.richtext.format.TextFormat;
import app.richtext.span.CircleBulletSpan;
import app.richtext.span.DotNumberSpan;
import app.richtext.span.ParenthesizedNumberSpan;
import app.richtext.span.RTImageSpan;
import app.richtext.span.RoundRectBulletSpan;
import app.richtext.span.TextSizeHelper;
import app.util3.FontResManager;
import editor.span.SpanEffects;

/**
 * Converts the editor's rich text to the stored HTML and back. Lines are separated by
 * {@code <br/>}; list items are {@code <li>} in {@code <ul>} (round bullets), {@code <ol>}
 * ("1."), {@code <sl>} (short bars) or {@code <bl>} ("(1)"); character styles are {@code <b>},
 * {@code <i>}, {@code <u>}, {@code <strike>}, {@code <sub>}, {@code <sup>}, {@code <a href>} and
 * {@code <font>} with colour, background colour, size (px) and face; an emoji picture is
 * {@code <emoji src="name">}, in the text its tag covered by a MaterialSpan.
 */
public class HtmlConverter {

    /** When set, a convert closes every open list at its end (it always does here). */
    public boolean closed;

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public HtmlDocument<RTImage, RTAudio, RTVideo> convertClosed(Spanned text, TextFormat.HtmlFormat format, boolean closed) {
        setClosed(closed);
        return convert(text, format);
    }

    // ------------------------------------------------------------------------------------------
    // Spanned -> HTML

    public HtmlDocument<RTImage, RTAudio, RTVideo> convert(Spanned text, TextFormat.HtmlFormat format) {
        // out receives the HTML and images every RTImage met, in text order; openList is the list
        // tag now open, so consecutive items of one kind share a single list element.
        StringBuilder out = new StringBuilder();
        List<RTImage> images = new ArrayList<>();
        String s = text.toString();
        String openList = null;
        int start = 0;
        // The "<=" lets an empty text, or the empty line after a final break, be visited once; end
        // is the next '\n' or the text end. Example "a\nb": lines [0,1) and [2,3) give "a<br/>b".
        while (start <= s.length()) {
            int nl = s.indexOf('\n', start);
            int end = nl < 0 ? s.length() : nl;
            String listTag = listTagAt(text, start, end);
            // A line of another list kind, or of none, first closes the open list; an "ol" item
            // followed by a "ul" item gives "</ol><ul><li>".
            if (openList != null && !openList.equals(listTag)) {
                out.append("</").append(openList).append('>');
                openList = null;
            }
            if (listTag != null) {
                if (openList == null) {
                    out.append('<').append(listTag).append('>');
                    openList = listTag;
                }
                // List items get no <br/>: the </li> boundary is their line break, and Builder
                // turns it back into one on reading.
                out.append("<li>");
                appendParagraph(out, text, start, end, images);
                out.append("</li>");
            } else {
                appendParagraph(out, text, start, end, images);
                // Only a line that had a '\n' after it gets <br/>, so "a" gets no trailing break
                // while "a\n" gives "a<br/>" followed by an empty last line.
                if (nl >= 0) {
                    out.append("<br/>");
                }
            }
            if (nl < 0) {
                break;
            }
            start = nl + 1;
            if (start == s.length() && listTag != null) {
                // Text ending in a line break after a list item: the break is the list's end.
                break;
            }
        }
        // The loop closes a list only when a later line differs, so a list still open at the text
        // end is closed here.
        if (openList != null) {
            out.append("</").append(openList).append('>');
        }
        return new HtmlDocument<>(format, out.toString(), images);
    }

    /**
     * Returns the tag of the first list span that covers the line start, or that starts by then
     * and ends exactly at the line end, which catches an empty line. DotNumberSpan maps to ol,
     * RoundRectBulletSpan to sl, ParenthesizedNumberSpan to bl and CircleBulletSpan to ul; other
     * TextSizeHelper spans are passed over.
     */
    private static String listTagAt(Spanned text, int start, int end) {
        for (TextSizeHelper span : text.getSpans(start, Math.max(start, end), TextSizeHelper.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanStart <= start && (spanEnd > start || spanEnd == end)) {
                if (span instanceof DotNumberSpan) {
                    return "ol";
                }
                if (span instanceof RoundRectBulletSpan) {
                    return "sl";
                }
                if (span instanceof ParenthesizedNumberSpan) {
                    return "bl";
                }
                if (span instanceof CircleBulletSpan) {
                    return "ul";
                }
            }
        }
        return null;
    }

    /**
     * Writes one line. Alignment and indentation spans that begin at or before the line start go
     * into one optional div; among several alignments, the last found wins. Example: a centred
     * line indented 40 opens with <div align="center" style="margin-left:40px">.
     */
    private void appendParagraph(StringBuilder out, Spanned text, int start, int end, List<RTImage> images) {
        String divOpen = null;
        for (AlignmentSpan span : text.getSpans(start, end, AlignmentSpan.class)) {
            if (text.getSpanStart(span) <= start) {
                Layout.Alignment a = span.getAlignment();
                divOpen = "<div align=\"" + (a == Layout.Alignment.ALIGN_CENTER ? "center"
                        : a == Layout.Alignment.ALIGN_OPPOSITE ? "right" : "left") + "\"";
            }
        }
        for (IndentationSpan span : text.getSpans(start, end, IndentationSpan.class)) {
            if (text.getSpanStart(span) <= start) {
                divOpen = (divOpen == null ? "<div" : divOpen) + " style=\"margin-left:" + span.getValue() + "px\"";
            }
        }
        if (divOpen != null) {
            out.append(divOpen).append('>');
        }
        int i = start;
        while (i < end) {
            // nextSpanTransition over Object gives the next offset where any span starts or ends,
            // so every span is constant within [i, next).
            int next = text.nextSpanTransition(i, end, Object.class);
            List<String> close = new ArrayList<>();
            for (Object span : text.getSpans(i, next, Object.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                // Keeps only non-empty spans covering the whole run; getSpans also returns spans
                // that merely touch the run's edges.
                if (spanStart > i || spanEnd < next || spanStart == spanEnd) {
                    continue;
                }
                String tag = openTag(span, out);
                if (tag != null) {
                    // Inserting at index 0 makes the close list the reverse of the opening order,
                    // so the last tag opened is closed first and tags never overlap.
                    close.add(0, tag);
                }
            }
            RTImageSpan[] imageSpans = text.getSpans(i, next, RTImageSpan.class);
            MaterialSpan[] emojiSpans = text.getSpans(i, next, MaterialSpan.class);
            // Emoji come first. Run text under an emoji span is never written, and the tag is
            // written only for the run starting where the span starts, so a span split into
            // several runs still gives one tag.
            if (emojiSpans.length > 0) {
                // The emoji's tag text is covered by its span: the tag is written once, at its start.
                if (text.getSpanStart(emojiSpans[0]) == i) {
                    out.append("<emoji src=\"").append(escape(emojiSpans[0].getMaterialName())).append("\">");
                }
            } else if (imageSpans.length > 0) {
                // Only the first image span of the run is written. Its replacement character is
                // dropped, and the image joins the document's list in the order met.
                RTImage image = imageSpans[0].getImage();
                images.add(image);
                out.append("<img src=\"").append(escape(image.getFilePath(TextFormat.HTML))).append("\"/>");
            } else {
                // Plain runs are escaped, so a '<' typed by the user cannot read back as a tag.
                out.append(escape(text.subSequence(i, next).toString()));
            }
            for (String tag : close) {
                out.append("</").append(tag).append('>');
            }
            i = next;
        }
        if (divOpen != null) {
            out.append("</div>");
        }
    }

    /** Writes the opening tag of an inline span and returns the tag name to close, or null. */
    private static String openTag(Object span, StringBuilder out) {
        // Tags are reopened for every run. Bold over "ab" with italic over "b" gives "<b>a</b>",
        // then "b" inside both tags.
        if (span instanceof StyleSpan) {
            int style = ((StyleSpan) span).getStyle();
            if (style == Typeface.BOLD) {
                out.append("<b>");
                return "b";
            }
            if (style == Typeface.ITALIC) {
                out.append("<i>");
                return "i";
            }
            // Returning "i></b" makes the caller write "</i></b>", closing both tags in order.
            // Other StyleSpan styles write nothing.
            if (style == Typeface.BOLD_ITALIC) {
                out.append("<b><i>");
                return "i></b";
            }
            return null;
        }
        // A span that is both underline and URL is written only as a link, by the URLSpan branch.
        if (span instanceof UnderlineSpan && !(span instanceof URLSpan)) {
            out.append("<u>");
            return "u";
        }
        if (span instanceof StrikethroughSpan) {
            out.append("<strike>");
            return "strike";
        }
        if (span instanceof SubscriptSpan) {
            out.append("<sub>");
            return "sub";
        }
        if (span instanceof SuperscriptSpan) {
            out.append("<sup>");
            return "sup";
        }
        if (span instanceof URLSpan) {
            out.append("<a href=\"").append(escape(((URLSpan) span).getURL())).append("\">");
            return "a";
        }
        // Colour, background and size each open their own font element, so a run with colour and
        // size gets two nested font tags; inlineSpans reads each back from the style attribute.
        if (span instanceof ForegroundColorSpan) {
            out.append("<font style=\"color:").append(colorString(((ForegroundColorSpan) span).getForegroundColor())).append("\">");
            return "font";
        }
        if (span instanceof BackgroundColorSpan) {
            out.append("<font style=\"background-color:").append(colorString(((BackgroundColorSpan) span).getBackgroundColor())).append("\">");
            return "font";
        }
        if (span instanceof AbsoluteSizeSpan) {
            out.append("<font style=\"font-size:").append(((AbsoluteSizeSpan) span).getSize()).append("px\">");
            return "font";
        }
        if (span instanceof TypefaceSpan) {
            RTTypeface typeface = ((TypefaceSpan) span).getValue();
            // A typeface without a name writes nothing, since the face attribute is how it is
            // found again on reading.
            if (typeface == null || typeface.getName() == null) {
                return null;
            }
            out.append("<font face=\"").append(escape(typeface.getName())).append("\">");
            return "font";
        }
        return null;
    }

    /**
     * Opaque colours are written as #RRGGBB and others as #AARRGGBB. For example, 0xFFFF0000 gives
     * "#FF0000" and 0x80FF0000 gives "#80FF0000", both forms Color.parseColor reads back.
     */
    private static String colorString(int color) {
        if (Color.alpha(color) == 0xFF) {
            return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        }
        return String.format(Locale.US, "#%08X", color);
    }

    /**
     * Escapes the four HTML-special characters. A space after a space becomes &nbsp;, so "a   b"
     * is written "a &nbsp;&nbsp;b"; Jsoup reads those entities back as U+00A0, which Builder.node
     * turns into spaces.
     */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        char previous = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case ' ':
                    // Runs of spaces keep their width.
                    sb.append(previous == ' ' ? "&nbsp;" : " ");
                    break;
                default:
                    sb.append(c);
            }
            // previous holds the raw character, not its escape, so the space test looks at the
            // source text.
            previous = c;
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------
    // HTML -> Spanned

    public Document convert(HtmlDocument<?, ?, ?> html, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory,
            RootOperation.ParagraphStyle paragraphStyle) {
        Builder builder = new Builder(mediaFactory);
        // A body fragment is parsed, so stored HTML without html or body tags is accepted; the
        // Builder fills text and items in one walk.
        Element body = Jsoup.parseBodyFragment(html.getText()).body();
        builder.children(body);
        SpannableStringBuilder text = builder.text;
        List<Paragraph> paragraphs = new RTLayout(text, paragraphStyle).getParagraphs();
        // Each recorded item gets a list span over the first paragraph containing its start
        // offset; an item starting at the very end of the text matches the last paragraph.
        for (ListItem item : builder.items) {
            for (Paragraph p : paragraphs) {
                if (item.start >= p.start() && (item.start < p.end() || p.isLast())) {
                    text.setSpan(SpanEffects.newListSpan(item.type, 1, p, paragraphStyle), p.start(), p.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        SpanEffects.normalizeLists(text, paragraphs, paragraphStyle);
        SpannedDocument document = new SpannedDocument(text);
        document.paragraphStyle = paragraphStyle;
        return document;
    }

    /** Plain text of the HTML: the converted text without its styles. */
    public static PlainTextDocument toPlainText(HtmlDocument<?, ?, ?> html) {
        // Without a media factory, img elements are dropped, while an emoji keeps its literal tag
        // text; zero-width spaces are then removed.
        Document spanned = new HtmlConverter().convert(html, null, null);
        return new PlainTextDocument(spanned.getText().toString().replace("\u200B", ""));
    }

    /** HTML of a plain text: escaped, line breaks as {@code <br/>}. */
    public static HtmlDocument<RTImage, RTAudio, RTVideo> fromPlainText(PlainTextDocument plain) {
        // Escaping comes before breaks are inserted, since escaping afterwards would escape the
        // <br/> tags themselves. CRLF is folded first, so a Windows line end leaves no carriage
        // return behind.
        String text = escape(plain.getText()).replace("\r\n", "\n").replace("\n", "<br/>");
        return new HtmlDocument<>(text);
    }

    /**
     * One list item found while reading: type is its list's span class, start is the offset in the
     * built text where its content begins.
     */
    static final class ListItem {
        final Class<?> type;
        final int start;

        ListItem(Class<?> type, int start) {
            this.type = type;
            this.start = start;
        }
    }

    /**
     * Builds the Spanned while walking the parsed tree. listType is the class of the innermost
     * list being read; pendingBreak records that a block began or ended and that a line break is
     * owed before the next content.
     */
    static final class Builder {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        final List<ListItem> items = new ArrayList<>();
        final RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory;
        Class<?> listType;
        boolean pendingBreak;

        Builder(RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
            this.mediaFactory = mediaFactory;
        }

        void children(Node node) {
            for (Node child : node.childNodes()) {
                node(child);
            }
        }

        /**
         * Pays a pending break only when the text is non-empty and does not already end in '\n'.
         * Consecutive blocks therefore never produce an empty line, and nothing leads the text.
         */
        void flushBreak() {
            if (pendingBreak) {
                if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                    text.append('\n');
                }
                pendingBreak = false;
            }
        }

        void node(Node node) {
            if (node instanceof TextNode) {
                // U+00A0 becomes a space, undoing the &nbsp; that escape writes.
                String s = ((TextNode) node).getWholeText().replace('\u00A0', ' ');
                if (s.isEmpty()) {
                    return;
                }
                // Text holding a line break and no space, such as the "\n" between pretty-printed
                // tags, is dropped. "\n  " has spaces and is kept.
                if (s.trim().isEmpty() && s.indexOf('\n') >= 0 && s.indexOf(' ') < 0) {
                    // Layout whitespace between tags.
                    return;
                }
                flushBreak();
                text.append(s);
                return;
            }
            if (!(node instanceof Element)) {
                return;
            }
            Element e = (Element) node;
            String tag = e.tagName().toLowerCase(Locale.US);
            switch (tag) {
                case "br":
                    flushBreak();
                    text.append('\n');
                    return;
                case "ul":
                case "ol":
                case "sl":
                case "bl": {
                    // The outer list type is saved and restored, so items after a nested list
                    // return to their parent's kind; a break is owed both before and after the
                    // list.
                    Class<?> outer = listType;
                    listType = "ol".equals(tag) ? DotNumberSpan.class
                            : "sl".equals(tag) ? RoundRectBulletSpan.class
                            : "bl".equals(tag) ? ParenthesizedNumberSpan.class : CircleBulletSpan.class;
                    pendingBreak = true;
                    children(e);
                    listType = outer;
                    pendingBreak = true;
                    return;
                }
                case "li": {
                    pendingBreak = true;
                    flushBreak();
                    // The start is taken after the break is paid, so it is the offset of the
                    // item's first character; an li outside any list is read as a round-bullet
                    // item.
                    items.add(new ListItem(listType == null ? CircleBulletSpan.class : listType, text.length()));
                    children(e);
                    pendingBreak = true;
                    return;
                }
                case "div":
                case "p": {
                    pendingBreak = true;
                    flushBreak();
                    // Alignment and indentation spans cover exactly the text the block's children
                    // added.
                    int start = text.length();
                    children(e);
                    int end = text.length();
                    Layout.Alignment alignment = alignmentOf(e);
                    if (alignment != null) {
                        text.setSpan(new com.onegravity.rteditor.spans.AlignmentSpan(alignment), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // pxStyle gives 0 for a missing or unreadable margin, and 0 adds no
                    // indentation span.
                    int margin = pxStyle(e.attr("style"), "margin-left");
                    if (margin > 0) {
                        text.setSpan(new IndentationSpan(margin), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    Node next = e.nextSibling();
                    // A block directly followed by br owes no break of its own.
                    // "<div>a</div><br/>b" gives "a\nb"; otherwise flushBreak and the br would
                    // each add a '\n', leaving an empty line.
                    pendingBreak = !(next instanceof Element && "br".equalsIgnoreCase(((Element) next).tagName()));
                    return;
                }
                case "img": {
                    // Images need a media factory and a src. Each picture stands in the text as
                    // one U+FFFC character covered by its RTImageSpan.
                    if (mediaFactory != null && e.hasAttr("src")) {
                        flushBreak();
                        RTImage image = mediaFactory.createImage(e.attr("src"));
                        int start = text.length();
                        text.append('\uFFFC');
                        text.setSpan(new RTImageSpan(image, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return;
                }
                case "emoji": {
                    if (e.hasAttr("src")) {
                        flushBreak();
                        int start = text.length();
                        // The tag goes back as literal text under a MaterialSpan, which is what
                        // appendParagraph looks for to write the emoji again.
                        text.append("<emoji src=\"").append(e.attr("src")).append("\">");
                        MaterialSpan span = new MaterialSpan();
                        span.setMaterialName(e.attr("src"));
                        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The stored tag is not closed: what follows it up to its parent's end is its content.
                    children(e);
                    return;
                }
                default:
                    break;
            }
            // Any other element is read as inline. Its children are read first, and the spans its
            // tag and attributes call for then cover the added text. An element that added no text
            // gets no spans; unknown tags keep only their children's text.
            int start = text.length();
            children(e);
            int end = text.length();
            if (end <= start) {
                return;
            }
            for (Object span : inlineSpans(tag, e)) {
                text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Maps formatting tags to editor spans. Several tags share one span kind (b or strong, i
         * or em, strike, s or del), an a tag counts only with an href, and font or span may yield
         * several spans at once.
         */
        static List<Object> inlineSpans(String tag, Element e) {
            List<Object> spans = new ArrayList<>();
            switch (tag) {
                case "b":
                case "strong":
                    spans.add(new BoldSpan());
                    break;
                case "i":
                case "em":
                    spans.add(new ItalicSpan());
                    break;
                case "u":
                    spans.add(new com.onegravity.rteditor.spans.UnderlineSpan());
                    break;
                case "strike":
                case "s":
                case "del":
                    spans.add(new com.onegravity.rteditor.spans.StrikethroughSpan());
                    break;
                case "sub":
                    spans.add(new com.onegravity.rteditor.spans.SubscriptSpan());
                    break;
                case "sup":
                    spans.add(new com.onegravity.rteditor.spans.SuperscriptSpan());
                    break;
                case "a":
                    if (e.hasAttr("href")) {
                        spans.add(new LinkSpan(e.attr("href")));
                    }
                    break;
                default:
                    break;
            }
            if ("font".equals(tag) || "span".equals(tag)) {
                String style = e.attr("style");
                // Colour from the style attribute wins; the color attribute is read only when the
                // style has none or an unreadable one.
                Integer color = colorStyle(style, "color");
                if (color == null && e.hasAttr("color")) {
                    color = parseColor(e.attr("color"));
                }
                if (color != null) {
                    spans.add(new com.onegravity.rteditor.spans.ForegroundColorSpan(color));
                }
                Integer background = colorStyle(style, "background-color");
                if (background != null) {
                    spans.add(new com.onegravity.rteditor.spans.BackgroundColorSpan(background));
                }
                int size = pxStyle(style, "font-size");
                if (size > 0) {
                    spans.add(new com.onegravity.rteditor.spans.AbsoluteSizeSpan(size));
                }
                if (e.hasAttr("face")) {
                    String face = e.attr("face");
                    // The face name is kept in the RTTypeface together with what FontResManager
                    // returns for it, so the name can be written back as the face attribute.
                    spans.add(new TypefaceSpan(new RTTypeface(face, FontResManager.getInstance().getTypeface(face))));
                }
            }
            return spans;
        }

        static Layout.Alignment alignmentOf(Element e) {
            // The align attribute is read before the text-align style. Only center, right and end
            // give an alignment; "left" and anything else give null and no span.
            String align = e.attr("align");
            if (align.isEmpty()) {
                align = styleValue(e.attr("style"), "text-align");
            }
            if (align == null) {
                return null;
            }
            switch (align.trim().toLowerCase(Locale.US)) {
                case "center":
                    return Layout.Alignment.ALIGN_CENTER;
                case "right":
                case "end":
                    return Layout.Alignment.ALIGN_OPPOSITE;
                default:
                    return null;
            }
        }

        static String styleValue(String style, String name) {
            if (style == null) {
                return null;
            }
            // Returns the first declaration whose name matches, ignoring case and surrounding
            // spaces; "color: red; font-size: 14px" gives "14px" for font-size. Parts without a
            // colon, or starting with one, are skipped.
            for (String part : style.split(";")) {
                int colon = part.indexOf(':');
                if (colon > 0 && part.substring(0, colon).trim().equalsIgnoreCase(name)) {
                    return part.substring(colon + 1).trim();
                }
            }
            return null;
        }

        static Integer colorStyle(String style, String name) {
            String value = styleValue(style, name);
            return value == null ? null : parseColor(value);
        }

        static Integer parseColor(String value) {
            try {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names; anything else
                // gives null and therefore no span.
                return Color.parseColor(value.trim());
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }

        static int pxStyle(String style, String name) {
            String value = styleValue(style, name);
            if (value == null) {
                return 0;
            }
            // Drops "px" and rounds, so "13.6px" gives 14. A value like "1em" fails to parse and
            // gives 0, which callers treat as absent.
            value = value.toLowerCase(Locale.US).replace("px", "").trim();
            try {
                return Math.round(Float.parseFloat(value));
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }
}
