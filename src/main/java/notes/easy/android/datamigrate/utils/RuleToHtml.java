/*
 * Converts plain note text plus a list of compact rule strings into HTML whose line structure
 * follows how the text wraps on screen. toFontHtml first turns the rules into character spans and
 * a map from visual line index to list type. It then builds a Spannable carrying only bold,
 * italic, pixel size and emoji markers and lays it out with StaticLayout at the screen width minus
 * 34dp. Walking the layout line by line, it turns lines tagged for a list into <li> items inside
 * <ol> or <ul> and renders other lines inline, with <br/> after each newline. Inline rendering
 * merges adjacent characters whose covering spans have equal attributes into one tag group, and
 * every text piece is HTML-escaped, space-converted and optionally wrapped in a font face.
 */
package notes.easy.android.datamigrate.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.galtetix.notelist.App;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notes.easy.android.datamigrate.span.FixedEmojiSpan;

/**
 * 将文本 + 段落/Span 规则，按 Layout 分行转换为 HTML。
 * 约定：
 * - 区间左闭右开 [SO, BO)
 * - 行级判定与渲染均基于 StaticLayout
 *
 * 规则（逐条解释）：
 * 1) sSO/BO/type  —— 样式区间，1=粗体 2=斜体
 * 2) uSO/BO       —— 下划线区间
 * 3) fSO/BO/size  —— 字号区间（像素）
 * 4) cSO/BO/color —— 文字颜色区间
 * 5) hSO/BO/color —— 背景色区间
 * 6) dN           —— 第 N 行为无序列表
 * 7) zN           —— 第 N 行为有序列表
 */
public class RuleToHtml {

    private static String TAG = "RuleToHtml";

    /**
     * One parsed rule range over raw text, half-open [start, end); only the attributes its rule
     * sets are filled, the rest stay null or false.
     */
    public static class SpanInfo {
        public int start, end;
        /**
         * CSS size such as "16px", already converted from the rule's pixel value by parseRules.
         */
        public String fontSize;
        /**
         * Text colour as "#RRGGBB"; bgColor below is "#AARRGGBB".
         */
        public String color;
        public String bgColor;
        public boolean bold, italic, underline;

        public SpanInfo(int s, int e) {
            start = s;
            end = e;
        }
    }

    /**
     * 按 Layout 分行，合并相邻同样式字符输出 HTML；列表行输出为 <ol>/<ul> + <li>
     *
     * @param raw        原文，'\n' 作为硬换行
     * @param rawStructs 规则列表（s/u/f/c/h/d/z），为空时返回 ""
     * @param fontCss    字体名，非空时以 <font face="..."> 包裹文字
     */
    public static String toFontHtml(String raw, List<String> rawStructs, String fontCss) {
        if (TextUtils.isEmpty(raw) || rawStructs == null || rawStructs.isEmpty()) {
            return "";
        }

        Map<Integer, String> lineToTag = new HashMap<>();
        ArrayList<SpanInfo> spanAnnotations = new ArrayList<>();
        // lineToTag is keyed by visual layout line, not by '\n'-separated paragraph, so d/z rule
        // numbers only line up with the wrapping produced below.
        parseRules(raw, rawStructs, lineToTag, spanAnnotations);

        // Only style, size and emoji spans go into the layout text: colour, background and
        // underline rules do not change where lines wrap.
        SpannableStringBuilder finalString = buildSpannableForLayoutLite(raw, rawStructs);
        finalString = buildSpannableForLayoutLiteWithFixedEmoji(raw, finalString);

        // The wrap width is the screen width minus 34dp, so the same note can split into a
        // different number of lines on a screen of another width.
        int maxWidthPx = App.getInstance().getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(34);
        final StaticLayout layoutLive = StaticLayoutHelper.createLayout(App.getInstance(), finalString, maxWidthPx);

        final StringBuilder html = new StringBuilder((int) (raw.length() * 1.3));
        boolean inList = false;
        String currentType = null;

        for (int i = 0; i < layoutLive.getLineCount(); i++) {
            int ls = layoutLive.getLineStart(i);
            int le = layoutLive.getLineEnd(i);
            // On a line ending in '\n', le is pulled back so the newline itself is not emitted; a
            // <br/> replaces it after the line.
            boolean hard = isHardBreak(raw, ls, le);
            if (hard) le--;

            String tag = lineToTag.get(i);
            if (tag != null) {
                // A list is opened when none is open or when the type changes, e.g. a ul line
                // after ol lines writes </ol> and then <ul>.
                if (!inList || !tag.equals(currentType)) {
                    if (inList) html.append("ol".equals(currentType) ? "</ol>" : "</ul>");
                    html.append(tag.equals("ol") ? "<ol>" : "<ul>");
                    inList = true;
                    currentType = tag;
                }
                StringBuilder lineBuilder = new StringBuilder();
                while (true) {
                    int cls = layoutLive.getLineStart(i);
                    int cle = layoutLive.getLineEnd(i);
                    // True when this visual line ends with '\n', which ends the list item.
                    boolean softBreak = isHardBreak(raw, cls, cle);
                    if (softBreak) cle--;
                    renderInline(raw, spanAnnotations, cls, cle, lineBuilder, fontCss);
                    if (softBreak) break;
                    if (i + 1 < layoutLive.getLineCount()) i++;
                    else break;
                }
                html.append("<li>").append(lineBuilder).append("</li>");
                // Skips the <br/> path: list items are separated by their <li> tags.
                continue;
            } else if (inList) {
                html.append(currentType.equals("ol") ? "</ol>" : "</ul>");
                inList = false;
                currentType = null;
            }

            renderInline(raw, spanAnnotations, ls, le, html, fontCss);
            if (hard) html.append("<br/>");
        }

        // Closes a list that runs to the last layout line.
        if (inList) {
            html.append(currentType.equals("ol") ? "</ol>" : "</ul>");
        }
        return html.toString();
    }

    /**
     * Builds the Spannable used only for measuring: same text as raw, with StyleSpan for s rules
     * and pixel AbsoluteSizeSpan for f rules. Rules with a start below 0, an end not past the
     * start or a non-positive size are dropped.
     */
    public static SpannableStringBuilder buildSpannableForLayoutLite(
            String raw, List<String> rawStructs) {

        SpannableStringBuilder scratch = new SpannableStringBuilder(raw);
        if (rawStructs == null || rawStructs.isEmpty()) return scratch;

        // 只提取 'f'（font-size）与 's'（style）
        List<LayoutSpan> spans = new ArrayList<>();
        for (String rule : rawStructs) {
            if (TextUtils.isEmpty(rule)) continue;
            // Any failure in one rule, such as too few '/' parts after split, skips only that
            // rule.
            try {
                switch (rule.charAt(0)) {
                    case 's': {
                        // sSO/BO/type   type: 1粗体,2斜体
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        int type = parseInt(p[2]);
                        // A type other than 1 or 2 still adds a span with neither flag, which sets
                        // no StyleSpan below.
                        if (so >= 0 && bo > so) {
                            LayoutSpan span = new LayoutSpan(so, bo);
                            if (type == 1) span.bold = true;
                            else if (type == 2) span.italic = true;
                            spans.add(span);
                        }
                        break;
                    }
                    case 'f': {
                        // fSO/BO/sizePx 字号（像素）
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        int sizePx = parseInt(p[2]);
                        if (so >= 0 && bo > so && sizePx > 0) {
                            LayoutSpan span = new LayoutSpan(so, bo);
                            span.fontSizePx = sizePx;
                            spans.add(span);
                        }
                        break;
                    }
                }
            } catch (Throwable ignore) {
            }
        }

        int len = scratch.length();
        // 应用 span
        for (LayoutSpan span : spans) {
            // Indexes are clamped into the text: with len 10, a span 8..15 becomes 8..10, and one
            // starting at 12 becomes 10..10 and is skipped.
            int s = Math.max(0, Math.min(span.start, len));
            int e = Math.max(s, Math.min(span.end, len));
            if (s >= e) continue;

            // style
            int styleFlag = 0;
            if (span.bold) styleFlag |= Typeface.BOLD;
            if (span.italic) styleFlag |= Typeface.ITALIC;
            if (styleFlag != 0) {
                scratch.setSpan(new android.text.style.StyleSpan(styleFlag),
                        s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 字号（绝对像素）
            if (span.fontSizePx != null) {
                // false means the size is in pixels, not dip.
                scratch.setSpan(new AbsoluteSizeSpan(span.fontSizePx, false),
                        s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return scratch;
    }

    /**
     * Marks each "[&" ... "]" stretch of raw with a FixedEmojiSpan on the given builder, changing
     * it in place; its text must match raw since the indexes come from raw. Unlike
     * replaceEmojiToHtml, the ']' may be any distance away and no table lookup is made; scanning
     * stops at the first "[&" with no later ']'.
     */
    public static SpannableStringBuilder buildSpannableForLayoutLiteWithFixedEmoji(
            final String raw,
            final SpannableStringBuilder builder) {
        // 仅在存在 "[&" 时才处理
        if (!raw.contains("[&")) {
            return builder;
        }

        int len = raw.length();
        int pos = 0;
        while (pos < len) {
            int so = raw.indexOf("[&", pos);
            if (so < 0) break;

            int bo = raw.indexOf(']', so + 2);
            if (bo < 0) break;

            FixedEmojiSpan fixedEmojiSpan = new FixedEmojiSpan();
            builder.setSpan(fixedEmojiSpan, so, bo + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = bo + 1;
        }

        return builder;
    }

    /**
     * Measuring-only range; fontSizePx stays null when no size rule applies.
     */
    public static class LayoutSpan {
        public int start;   // 左闭
        public int end;     // 右开
        public boolean bold;
        public boolean italic;
        public Integer fontSizePx; // 以像素

        public LayoutSpan(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    // =============== 内部工具 ===============

    // 解析规则，构建 lineToTag / spanAnnotations
    private static void parseRules(String rawContent, List<String> rawStructList,
                                   Map<Integer, String> lineToTag,
                                   List<SpanInfo> spanAnnotations) {
        // scaledDensity includes the user's font scale, so f rule pixel sizes are divided back
        // into scaled units before being written as px.
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        float density = dm.scaledDensity;

        for (String rule : rawStructList) {
            if (TextUtils.isEmpty(rule)) continue;
            try {
                char t = rule.charAt(0);
                switch (t) {
                    case 's': { // 样式
                        // sSO/BO/type   type: 1粗体,2斜体
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        int type = parseInt(p[2]);
                        // parseInt turns a bad number into -1, so such rules are skipped; a range
                        // with end before start is kept but covers no character.
                        if (so == -1 || bo == -1) break;

                        SpanInfo span = new SpanInfo(so, bo);
                        if (type == 1) span.bold = true;
                        else if (type == 2) span.italic = true;
                        spanAnnotations.add(span);
                        break;
                    }
                    case 'u': { // 下划线区间 u
                        // uSO/BO
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        if (so == -1 || bo == -1) break;

                        SpanInfo span = new SpanInfo(so, bo);
                        span.underline = true;
                        spanAnnotations.add(span);
                        break;
                    }
                    case 'f': { // 字号 fSO/BO/sizePx
                        // fSO/BO/size
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        int size = parseInt(p[2]);
                        if (so == -1 || bo == -1 || size == -1) break;

                        SpanInfo span = new SpanInfo(so, bo);

                        // Size 48 with scaledDensity 3 gives "16px"; size 24 gives 8, raised to
                        // the floor of 12, so "12px".
                        float fontSizeIndentityIndValue = size / density;
                        int fontSizeInt = Math.max(Math.round(fontSizeIndentityIndValue), 12);
                        span.fontSize = fontSizeInt + "px";
                        spanAnnotations.add(span);

                        break;
                    }
                    case 'c': { // 文字颜色 cSO/BO/color
                        // cSO/BO/color
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        // Integer.parseInt is used directly, so a bad colour throws and the catch
                        // below skips the rule.
                        int color = Integer.parseInt(p[2]);
                        if (so == -1 || bo == -1) break;

                        SpanInfo span = new SpanInfo(so, bo);
                        // Only the low 24 bits are kept: -65536 (0xFFFF0000) becomes "#FF0000".
                        span.color = String.format("#%06X", (0xFFFFFF & color));
                        spanAnnotations.add(span);
                        break;
                    }
                    case 'h': { // 背景色 hSO/BO/color
                        // hSO/BO/color
                        String body = rule.substring(1);
                        String[] p = body.split("/");
                        int so = parseInt(p[0]);
                        int bo = parseInt(p[1]);
                        int color = Integer.parseInt(p[2]);
                        if (so == -1 || bo == -1) break;

                        SpanInfo span = new SpanInfo(so, bo);
                        // All 32 bits are kept, alpha first: -65536 becomes "#FFFF0000".
                        span.bgColor = String.format("#%08X", (0xFFFFFFFF & color));
                        spanAnnotations.add(span);
                        break;
                    }
                    case 'd': // unordered
                        // The number is a visual layout line index; an unparseable one maps to -1
                        // and never matches, and a later d or z rule for the same line replaces
                        // the earlier one.
                        lineToTag.put(parseInt(rule.substring(1)), "ul");
                        break;
                    case 'z': // ordered
                        lineToTag.put(parseInt(rule.substring(1)), "ol");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                QLog.debugWithTag(TAG, "parseRules error : " + e.getMessage());
            }
        }
    }

    /**
     * The result keeps rule-list order, which lets sameSpanList compare two results position by
     * position.
     */
    private static List<SpanInfo> getSpansCoveringChar(List<SpanInfo> spanAnnotations, int index) {
        List<SpanInfo> result = new ArrayList<>();
        for (SpanInfo span : spanAnnotations) {
            if (index >= span.start && index < span.end) {
                result.add(span);
            }
        }
        return result;
    }

    // 判断两次样式列表内容是否等同（用于合并相邻字符段）
    private static boolean sameSpanList(List<SpanInfo> a, List<SpanInfo> b) {
        // Compares attributes, not identity: bold [0,3) and another bold [3,5) count as equal, so
        // the run continues across their boundary.
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            SpanInfo sa = a.get(i);
            SpanInfo sb = b.get(i);
            if (!Objects.equals(sa.fontSize, sb.fontSize)) return false;
            if (!Objects.equals(sa.color, sb.color)) return false;
            if (!Objects.equals(sa.bgColor, sb.bgColor)) return false;
            if (sa.bold != sb.bold || sa.italic != sb.italic || sa.underline != sb.underline)
                return false;
        }
        return true;
    }

    // 构建合并后的 span 标签
    private static String buildMergedSpan(List<SpanInfo> list, String innerText, String fontCss) {
        // CSS from every covering span is joined in order, so a property may repeat, e.g.
        // "font-size:16px;font-size:12px;"; bold, italic and underline are ORed.
        StringBuilder style = new StringBuilder();
        boolean bold = false, italic = false, underline = false;

        for (SpanInfo span : list) {
            if (span.fontSize != null) style.append("font-size:").append(span.fontSize).append(";");
            if (span.bgColor != null)
                style.append("background-color:").append(span.bgColor).append(";");
            if (span.color != null) style.append("color:").append(span.color).append(";");

            bold = bold || span.bold;
            italic = italic || span.italic;
            underline = underline || span.underline;
        }

        StringBuilder open = new StringBuilder();
        StringBuilder close = new StringBuilder();

        if (style.length() > 0) {
            open.append("<font style=\"").append(style).append("\">");
            // Closing tags are prepended so they come out in reverse order: font plus bold gives
            // <font style="..."><b>text</b></font>.
            close.insert(0, "</font>");
        }
        if (bold) {
            open.append("<b>");
            close.insert(0, "</b>");
        }
        if (italic) {
            open.append("<i>");
            close.insert(0, "</i>");
        }
        if (underline) {
            open.append("<u>");
            close.insert(0, "</u>");
        }
        return open + trimString(innerText, fontCss) + close;
    }

    /**
     * 逐字符输出（合并相邻同样式的字符，避免相邻 <font> 标签）
     */
    private static void renderInline(String raw,
                                     List<SpanInfo> spanAnnotations,
                                     int from, int to,
                                     StringBuilder out,
                                     String fontCss) {
        // Raw "abcde" with one bold span [0,3), from 0 to 5, gives <b>abc</b>de; each character
        // calls getSpansCoveringChar, so cost grows with characters times spans.
        int cursor = from;

        while (cursor < to) {
            List<SpanInfo> spans = getSpansCoveringChar(spanAnnotations, cursor);
            int segmentStart = cursor;

            cursor++;
            while (cursor < to) {
                List<SpanInfo> next = getSpansCoveringChar(spanAnnotations, cursor);
                if (!sameSpanList(spans, next)) break;
                cursor++;
            }

            String text = raw.substring(segmentStart, cursor);

            if (!spans.isEmpty()) {
                out.append(buildMergedSpan(spans, text, fontCss));
            } else {
                out.append(trimString(text, fontCss));
            }
        }
    }

    private static boolean isHardBreak(String raw, int ls, int le) {
        // True only for a non-empty range whose last character is '\n'.
        return le > ls && raw.charAt(le - 1) == '\n';
    }

    /**
     * Any unparseable or null input returns -1, so a rule that really holds -1 is treated as
     * invalid too.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Escapes text for HTML, then turns "[&amp;" back into "[&" so emoji markers stay literal;
     * spaces are converted after escaping so the &nbsp; entities are not escaped again. A
     * non-empty fontCss wraps the result in a font face tag, so empty text gives "" or an empty
     * font tag.
     */
    public static String insertFont(String text, String fontCss) {
        //转换连续空格 &nbsp; 代替
        text = replaceContinuousSpaces(TextUtils.isEmpty(text) ? "" : TextUtils.htmlEncode(text).replace("[&amp;", "[&"));

        if (TextUtils.isEmpty(fontCss)) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        out.append("<font face=\"").append(fontCss).append("\">").append(text).append("</font>");
        return out.toString();
    }

    private static String trimString(String text, String fontCss) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.contains("\u200B")) {
            String temp = text.replace("\u200B", "");
            if (!TextUtils.isEmpty(temp)) {
                return "\u200B" + insertFont(temp, fontCss);
            } else {
                return insertFont(temp, fontCss);
            }
        } else {
            return insertFont(text, fontCss);
        }
    }

    /**
     * Packs as #AARRGGBB, e.g. 0x80FF0000 gives "#80FF0000".
     */
    private static String intToHexColor(int color) {
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return String.format("#%02X%02X%02X%02X", a, r, g, b);
    }

    /**
     * A single space stays as is, while every space in a run of two or more becomes &nbsp;. For
     * example, "a   b" gives "a&nbsp;&nbsp;&nbsp;b". Only ' ' counts.
     */
    public static String replaceContinuousSpaces(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        StringBuilder sb = new StringBuilder();
        int spaceCount = 0;

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);

            // Spaces are only counted here and written when the run ends, either at the next other
            // character or after the loop.
            if (ch == ' ') {
                spaceCount++;
            } else {
                // 遇到非空格字符时，输出累积的空格
                if (spaceCount == 1) {
                    sb.append(' ');
                } else if (spaceCount > 1) {
                    for (int j = 0; j < spaceCount; j++) {
                        sb.append("&nbsp;");
                    }
                }
                // 输出当前字符
                sb.append(ch);
                spaceCount = 0;
            }
        }

        // 处理末尾的空格（如果有）
        if (spaceCount == 1) {
            sb.append(' ');
        } else if (spaceCount > 1) {
            for (int j = 0; j < spaceCount; j++) {
                sb.append("&nbsp;");
            }
        }

        return sb.toString();
    }
}
