/*
 * Round-trips editor text through HtmlConverter. Spans applied with SpanEffects are written to
 * HTML as TextFormat.HTML. Stored HTML is parsed back into spans and written again, and each
 * result is compared. The cases cover bold on a selection, removing bold from the middle of a bold
 * run, a coloured item in a numbered list, emoji tags, lists after line breaks, and centred
 * blocks.
 */
package app.richtext.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.onegravity.rteditor.spans.BoldSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.utils.RTLayout;
import com.onegravity.rteditor.utils.Selection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.richtext.format.HtmlDocument;
import app.richtext.format.TextFormat;
import app.richtext.span.DotNumberSpan;
import editor.span.SpanEffects;

@RunWith(RobolectricTestRunner.class)
public class HtmlConverterTest {

    @Test
    public void boldOnSelectionIsStoredAndLoadedBack() {
        SpannableStringBuilder text = new SpannableStringBuilder("hello world");
        // Bold over 0..5 covers "hello" only and is stored as a StyleSpan with the BOLD style.
        SpanEffects.BOLD.apply(text, new Selection(0, 5), Boolean.TRUE);

        StyleSpan[] spans = text.getSpans(0, 5, StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());

        // Only the bold range is wrapped: "<b>hello</b> world".
        String html = new HtmlConverter().convert(text, TextFormat.HTML).getText();
        assertEquals("<b>hello</b> world", html);

        // Reading back yields the editor's BoldSpan rather than StyleSpan, over the same 0..5
        // range.
        Spanned back = (Spanned) new HtmlConverter().convert(new HtmlDocument<>(html), null, null).getText();
        assertEquals("hello world", back.toString());
        BoldSpan[] bold = back.getSpans(0, back.length(), BoldSpan.class);
        assertEquals(1, bold.length);
        assertEquals(0, back.getSpanStart(bold[0]));
        assertEquals(5, back.getSpanEnd(bold[0]));
    }

    @Test
    public void removingBoldInsideKeepsItOutside() {
        SpannableStringBuilder text = new SpannableStringBuilder("abcdef");
        SpanEffects.BOLD.apply(text, new Selection(0, 6), Boolean.TRUE);
        // Unbolding 2..4 of a fully bold "abcdef" splits the run, so "ab" and "ef" stay bold.
        SpanEffects.BOLD.apply(text, new Selection(2, 4), Boolean.FALSE);
        assertEquals("<b>ab</b>cd<b>ef</b>", new HtmlConverter().convert(text, TextFormat.HTML).getText());
    }

    @Test
    public void colourAndNumberedListRoundTrip() {
        String html = "<ol><li>one</li><li><font style=\"color:#FF0000\">two</font></li></ol>after";
        Spanned spanned = (Spanned) new HtmlConverter().convert(new HtmlDocument<>(html), null, null).getText();
        assertEquals("one\ntwo\nafter", spanned.toString());
        DotNumberSpan[] numbers = spanned.getSpans(0, spanned.length(), DotNumberSpan.class);
        assertEquals(2, numbers.length);
        // Span order in the array is not fixed; if numbers[0] starts at 0 it is the first item, so
        // the second is index 1.
        int second = spanned.getSpanStart(numbers[0]) == 0 ? 1 : 0;
        assertEquals(2, numbers[second].getInitialNumber());
        ForegroundColorSpan[] colours = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        // The colour #FF0000 comes back with full alpha, as 0xFFFF0000.
        assertEquals(0xFFFF0000, (int) colours[0].getValue());
        // Writing the spans again must give the exact input, list tags and font style included.
        assertEquals(html, new HtmlConverter().convert(spanned, TextFormat.HTML).getText());
        // The text after the list is the third paragraph, and the layout sees it as the last one.
        assertTrue(new RTLayout(spanned, null).getParagraphs().get(2).isLast());
    }

    @Test
    public void storedLinesComeBackAsTheyWere() {
        // Each pair holds stored HTML and the plain text it must show; converting the spans back
        // must give the stored HTML unchanged.
        String[][] cases = {
                {"a<emoji src=\"e1\">b", "a<emoji src=\"e1\">b"},
                {"a<br/><ul><li>b</li></ul>", "a\nb"},
                {"a<br/><br/><ul><li>b</li></ul>", "a\n\nb"},
                {"<div align=\"center\">a</div><br/>b", "a\nb"},
        };
        for (String[] c : cases) {
            Spanned spanned = (Spanned) new HtmlConverter().convert(new HtmlDocument<>(c[0]), null, null).getText();
            assertEquals(c[1], spanned.toString());
            // The write-back is compared with c[0], so every case must survive both directions.
            assertEquals(c[0], new HtmlConverter().convert(spanned, TextFormat.HTML).getText());
        }
    }
}
