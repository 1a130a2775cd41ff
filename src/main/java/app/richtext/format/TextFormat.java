/*
 * Format tags with one shared instance per nested subclass. They are matched by identity in
 * Document.convert and by instanceof in the subclasses.
 */
package app.richtext.format;

public abstract class TextFormat {

    public static final SpannedFormat SPANNED = new SpannedFormat();
    public static final PlainTextFormat PLAIN_TEXT = new PlainTextFormat();
    public static final HtmlFormat HTML = new HtmlFormat();

    public static class SpannedFormat extends TextFormat {}
    public static class PlainTextFormat extends TextFormat {}
    public static class HtmlFormat extends TextFormat {}

}
