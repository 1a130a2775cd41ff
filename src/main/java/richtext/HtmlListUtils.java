/*
 * Maps a cursor position in a rich-text editor to HTML and plain-text slices of its line, and
 * finds the HTML source offset that matches a count of visible characters. getLineInfo serializes
 * the editor and splits its text on '\n' with splitLines. It converts each line to HTML and sorts
 * it into above, current or below, using the cursor's logical line from getLineIndexAt, then
 * returns a LineInfo. The line helpers treat '\n' as the only break, while the plain-position
 * helpers and findHtmlOffset also skip the zero-width space U+200B that getLineInfo inserts before
 * lines in list context. extractLine and isInsideListItem work on raw HTML strings by searching
 * for "<li", "</li>" and block tags.
 */
package richtext;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.onegravity.rteditor.RTEditText;

import app.richtext.convert.HtmlConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import app.richtext.format.TextFormat;
import app.util3.EditorSpanUtils;

public class HtmlListUtils {
    /**
     * Returns false on any '\n' or literal "<br/>". Otherwise it counts case-insensitive "<li>"
     * matches and is true for zero or one: "<ul><li>a</li></ul>" gives true and two items give
     * false. Only the exact "<li>" form is counted, so an opening tag with attributes is not
     * matched.
     */
    public static boolean isSingleLine(String html) {
        // 1. 快速排除：如果包含换行符，肯定是多行
        if (html.contains("\n") || html.contains("<br/>")) {
            return false;
        }

        // 2. 正则匹配：统计 <li> 的数量
        // 使用 Pattern.CASE_INSENSITIVE 以防某些系统生成 <LI> 大写
        Pattern pattern = Pattern.compile("<li>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);

        int count = 0;
        while (matcher.find()) {
            count++;
            // 优化：如果找到两个就提前退出循环，不必数完整个字符串
            if (count > 1) return false;
        }
        // 3. 边界判断：
        // 如果数量为 0（非列表文本）或 1（有且仅有一个列表项）
        return count <= 1;
    }

    /**
     * 从全量 HTML 中精准提取光标所在的行及其上下文
     *
     * @param fullBodyHtml  整个 body 的 HTML 文本
     * @param originalIndex 光标在 body 文本中的物理位置
     * @param blockTag      块级标签 (p/div)
     */
    public static HtmlListUtils.LineInfo extractLine(String fullBodyHtml, int originalIndex, String blockTag) {

        // Both branches set [currentLineStart, currentLineEnd), and the three substrings below
        // split fullBodyHtml around that range with nothing lost or repeated.
        int currentLineStart = 0;
        int currentLineEnd = 0;

        // Inside a list item the line runs from the "<li" before originalIndex through the "</li>"
        // after it; adding 5, the length of "</li>", keeps the closing tag in the target line.
        if (isInsideListItem(fullBodyHtml, originalIndex)) {
            currentLineStart = fullBodyHtml.lastIndexOf("<li", originalIndex);
            currentLineEnd = fullBodyHtml.indexOf("</li>", originalIndex);
            if (currentLineEnd != -1) currentLineEnd += 5;
        } else {

            // Outside a list, the line starts just after whichever closing tag is nearer before
            // the cursor. The skip is 5 for "</li>" or blockTag.length() + 3 for "</" + blockTag +
            // ">", which is 4 when blockTag is "p".
            int lastLiEnd = fullBodyHtml.lastIndexOf("</li>", originalIndex);
            int lastBlockEnd = fullBodyHtml.lastIndexOf("</" + blockTag + ">", originalIndex);
            currentLineStart = Math.max(lastLiEnd, lastBlockEnd);
            if (currentLineStart == -1) currentLineStart = 0;
            else {
                // 如果找到了标签，跳过该闭合标签的长度（</li> 为 5）
                currentLineStart += (currentLineStart == lastLiEnd ? 5 : blockTag.length() + 3);
            }
            // The line ends at the nearer of the next "<li" or "<" + blockTag opening, or at the
            // end of the string when neither follows.
            int nextLiStart = fullBodyHtml.indexOf("<li", originalIndex);
            int nextBlockStart = fullBodyHtml.indexOf("<" + blockTag, originalIndex);

            if (nextLiStart != -1 && nextBlockStart != -1) {
                currentLineEnd = Math.min(nextLiStart, nextBlockStart);
            } else if (nextLiStart != -1) {
                currentLineEnd = nextLiStart;
            } else if (nextBlockStart != -1) {
                currentLineEnd = nextBlockStart;
            } else {
                currentLineEnd = fullBodyHtml.length();
            }
        }

        String textAbove = fullBodyHtml.substring(0, currentLineStart);
        String targetLine = fullBodyHtml.substring(currentLineStart, currentLineEnd);
        String textBelow = fullBodyHtml.substring(currentLineEnd);

        return new HtmlListUtils.LineInfo(targetLine, textAbove, textBelow, true);
    }

    /**
     * Walks the jsoup tree depth-first, keeping a running count in textCounter[0] that all
     * recursive calls share, so characters are counted in document order. Like findHtmlOffset it
     * skips '\n' and U+200B. When the count reaches targetHtmlIndex it returns
     * findHtmlOffset(fullHtml, targetHtmlIndex). Otherwise it returns -1, and the search moves on
     * until a child reports a hit. The counter should start at 0, or every position is shifted by
     * its starting value.
     */
    public static int findHtmlIndexInNode(Node node, String fullHtml, int targetHtmlIndex, int[] textCounter) {
        // 如果是文本节点，处理每一个字符
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            String text = textNode.getWholeText();

            for (int i = 0; i < text.length(); i++) {
                char original = text.charAt(i);

                // 1. 算出这个字符在「真实源码」里的位置
                // 如果是 &nbsp; 或 \u00A0，它的索引在源码里比文本节点的起始位要往后一点
                // 这里简单起见，我们用 fullHtml.indexOf(char) 来定位下一个字符在源码里的位置
                // 2. 统计逻辑是否到达目标
                if (original != '\n' && original != '\u200B') {
                    textCounter[0]++;

                    if (textCounter[0] == targetHtmlIndex) {
                        // 命中！返回这个字符在 fullHtml 里的准确物理索引

                        return findHtmlOffset(fullHtml, targetHtmlIndex);
                    }
                }
            }
        }

        // 递归搜索子节点
        for (Node child : node.childNodes()) {
            int res = findHtmlIndexInNode(child, fullHtml, targetHtmlIndex, textCounter);
            if (res != -1) return res;
        }
        return -1;
    }

    /**
     * Each missing break maps to Integer.MAX_VALUE so Math.min ignores it. The result is the index
     * of the nearest "\n", "<br/>" or "</li>" at or after start, so the break itself is excluded
     * from [start, end). If none is found, the line runs to html.length().
     */
    public static int findLineEnd(String html, int start) {
        int brEnd = html.indexOf("\n", start);
        int liEnd = html.indexOf("<br/>", start);
        int liTagEnd = html.indexOf("</li>", start);
        // 取最近的一个结束点
        int end = Math.min(brEnd == -1 ? Integer.MAX_VALUE : brEnd, Math.min(liEnd == -1 ? Integer.MAX_VALUE : liEnd, liTagEnd == -1 ? Integer.MAX_VALUE : liTagEnd));
        return end == Integer.MAX_VALUE ? html.length() : end;
    }

    /**
     * Searches backward from end - 1, so a break that begins exactly at end is not found. The
     * start is one past a '\n', or five past "</li>" or "<br/>", both of which are five characters
     * long. For example, "a\nb" with end 3 finds brStart 1 and returns 2.
     */
    public static int findLineStart(String html, int end) {

        int brStart = html.lastIndexOf("\n", end - 1);
        int liStart = html.lastIndexOf("<br/>", end - 1);
        int liTagStart = html.lastIndexOf("</li>", end - 1);

        // 取最近（最大的）一个开始点
        int start = Math.max(Math.max(brStart, liStart), liTagStart);

        if (start == -1) return 0;
        return start + (start == brStart ? 1 : 5);
    }

    /**
     * Each piece keeps its trailing '\n', so joining the list rebuilds the text exactly. "a\nb"
     * gives ["a\n", "b"], "a\n" gives only ["a\n"], and null or empty text gives an empty list.
     * getLineInfo casts each piece to Spanned.
     */
    public static List<CharSequence> splitLines(CharSequence text) {
        List<CharSequence> lines = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return lines;
        int start = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            if (text.charAt(i) == '\n') {
                lines.add(text.subSequence(start, i + 1));
                start = i + 1;
            }
        }
        if (start < len) {
            lines.add(text.subSequence(start, len));
        }
        return lines;
    }

    /**
     * Counts '\n' plus one, so empty text and "abc" both give 1 and "a\n" gives 2. getLineInfo
     * uses this only when the editor has no Layout.
     */
    public static int getLineCount(EditText editText) {
        String content = editText.getText().toString();
        if (content.isEmpty()) return 1;
        int count = 1;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '\n') {
                count++;
            }
        }
        return count;
    }

    /**
     * 计算从头到光标位置的逻辑行号
     * 规则：初始为第1行，每遇到一个 '\n' 行号加 1
     */
    public static int getLineCountBeforeCursor(EditText editText, int cursorPos) {
        // cursorPos must lie in 0..length, because charAt is read up to cursorPos - 1.
        String content = editText.getText().toString();
        if (content.isEmpty()) return 1;

        int currentLine = 1;
        // 只遍历到光标所在的位置
        // 这里的 limit 是 cursorPos，表示遍历光标之前的内容
        for (int i = 0; i < cursorPos; i++) {
            if (content.charAt(i) == '\n') {
                currentLine++;
            }
        }
        return currentLine;
    }

    /**
     * 提取包含切片的当前行
     *
     * @param s      可能包含切片的完整文本
     * @param cursor 当前光标位置（逻辑偏移量）
     * @return 包含当前光标行的切片文本
     */
    public static CharSequence getCurrentLineText(CharSequence s, int cursor) {
        // start is one past the last '\n' before cursor, and end is the next '\n' at or after
        // cursor, so the newline is left out. For example, "ab\ncd" with cursor 4 gives start 3,
        // end 5 and returns "cd".
        if (TextUtils.isEmpty(s)) return "";

        int len = s.length();

        // 1. 寻找当前行的起始点 (向前找 '\n')
        // 注意：即使 s 是切片，其内容也是从原文截取的，TextUtils.lastIndexOf 依然有效
        int start = TextUtils.lastIndexOf(s, '\n', cursor - 1);
        start = (start != -1) ? start + 1 : 0;

        // 2. 寻找当前行的终止点 (向后找 '\n')
        int end = TextUtils.indexOf(s, '\n', cursor);
        end = (end != -1) ? end : len;

        // 3. 返回位于 [start, end) 之间的跨度
        // 即使是切片，SpannedString 也会自动处理好截取行的 span 范围
        return s.subSequence(start, end);
    }

    /**
     * Counts '\n' before the cursor, which is clamped to [0, length], to give a zero-based logical
     * line. In "ab\ncd", cursor 3 gives 1, because a cursor just after a newline belongs to the
     * next line. This index matches positions in the splitLines list, since both split on '\n'
     * only.
     */
    public static int getLineIndexAt(CharSequence text, int cursor) {
        if (TextUtils.isEmpty(text)) return 0;
        int lineIndex = 0;
        int textLen = text.length();

        if (cursor <= 0) return 0;
        if (cursor > textLen) cursor = textLen;

        for (int i = 0; i < cursor; i++) {
            if (text.charAt(i) == '\n') {
                lineIndex++;
            }
        }
        return lineIndex;
    }

    public static HtmlListUtils.LineInfo getLineInfo(EditText editor) {
        if (editor instanceof RTEditText) {
            RTEditText editText = (RTEditText) editor;
            // Editors that are not RTEditText skip to the end, which returns the whole raw text as
            // the current line.
            String richTxt = editText.serializeRichText(TextFormat.HTML);

            if (richTxt.isEmpty()) {
                return new HtmlListUtils.LineInfo("", "", "", 0, 0, false);
            }

            int cursor = editor.getSelectionStart();
            Layout layout = editor.getLayout();
            // Uses the Layout's visual line count, which includes wrapped lines, when a Layout
            // exists, and the '\n'-based count otherwise.
            int displayCount = layout != null ? layout.getLineCount() : getLineCount(editor);

            // 2. 计算光标所在逻辑行号，只计逻辑行
            int logicalLineIndex = getLineIndexAt(editor.getText(), cursor);

            // 2. 初始化变量
            StringBuilder sb = new StringBuilder();
            StringBuilder sbR = new StringBuilder();
            StringBuilder sbPlainLog = new StringBuilder(); // 纯文本上文
            StringBuilder sbPlainLogR = new StringBuilder(); // 纯文本下文

            String htmlCurrent = "";
            String htmlCurrentWithClosed = "";
            String plainCurrent = "";

            HtmlConverter htmlConverter = new HtmlConverter();
            // 判断当前逻辑行是否为列表项
            Spanned currentSpanned = (Spanned) getCurrentLineText(editor.getText(), cursor);
            String currentHtml = htmlConverter.convert(currentSpanned, TextFormat.HTML).getText();
            boolean isCurrentLineOl = EditorSpanUtils.containsListTag(currentHtml);
            // 3. 按照 \n 切分所有逻辑行
            List<CharSequence> lines = splitLines(editor.getText());
            for (int i = 0; i < lines.size(); i++) {
                // A. 数据提取
                CharSequence lineText = lines.get(i);
                // Each line is converted on its own, so the above and below HTML are joined
                // per-line fragments, not slices of richTxt.
                String lineHtml = htmlConverter.convert((Spanned) lineText, TextFormat.HTML).getText();
                // B. 按光标所在逻辑行划分上文、当前行与下文
                if (i < logicalLineIndex) {
                    // When the cursor line is a list line, a U+200B is put before each line above
                    // and before the current line. toPlainPosition, getPlainCursorPosition and
                    // findHtmlOffset do not count that character.
                    if (isCurrentLineOl) {
                        //如果当前逻辑光标所在行是列表，则在上文每一行前追加零宽字符
                        sb.append("\u200B");
                    }
                    sb.append(lineHtml);
                    sbPlainLog.append(lineText.toString());
                } else if (i == logicalLineIndex) {
                    // 当前所在行，直接设置给 htmlCurrent 即可
                    htmlCurrent = isCurrentLineOl ? "\u200B" + lineHtml : lineHtml;
                    // The convertClosed(..., true) result becomes bulletReplacedLine.
                    // setClosed(false) follows at once, before the converter is used again for the
                    // log and the later lines.
                    htmlCurrentWithClosed = htmlConverter.convertClosed((Spanned) lines.get(i), TextFormat.HTML, true).getText();
                    htmlConverter.setClosed(false);
                    Log.d("TAG", "当前逻辑行--html: " + htmlConverter.convert((Spanned) lines.get(i), TextFormat.HTML).getText() + "\nlogicLineIndex: " + logicalLineIndex);

                    plainCurrent = lineText.toString();
                } else {
                    sbR.append(lineHtml);
                    sbPlainLogR.append(lineText.toString());
                }
                Log.d("TAG", "第 " + i + " 行: " + htmlConverter.convert((Spanned) lines.get(i), TextFormat.HTML).getText());
            }
            String appendSb = sb.toString();
            String appendSbR = sbR.toString();
            // If htmlCurrentWithClosed is empty, the LineInfo constructor falls back to
            // htmlCurrent.
            return new LineInfo(htmlCurrentWithClosed, htmlCurrent, appendSb, appendSbR, logicalLineIndex, displayCount, isCurrentLineOl, sbPlainLog.toString(), sbPlainLogR.toString(), plainCurrent);
        }
        return new LineInfo(editor.getText().toString(), "", "", 0, 0, false);
    }

    /**
     * 获取当前真正的文本偏移量（自动过滤占位符）
     */
    public static int getPlainCursorPosition(EditText editText) {
        if (editText == null) return 0;
        int start = editText.getSelectionStart();
        String s = editText.getText().toString();
        int count = 0;
        for (int i = 0; i < start; i++) {
            if (i < s.length() && s.charAt(i) != '\u200B' && s.charAt(i) != '\n') {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the same way for any rawPos, clamped to the text length; a rawPos of 0 or less gives
     * 0.
     */
    public static int toPlainPosition(EditText editText, int rawPos) {
        String s = editText.getText().toString();
        int count = 0;
        for (int i = 0; i < rawPos && i < s.length(); i++) {
            if (s.charAt(i) != '\u200B' && s.charAt(i) != '\n') {
                count++;
            }
        }
        return count;
    }

    /**
     * 检查当前位置是否在 <li> 标签内
     *
     * @param html  网页 HTML 文字全文
     * @param index 当前标签内文字在 HTML 中的物理下标
     * @return true 表示在 li 内，false 表示在 li 外（如在 p 内）
     */
    public static boolean isInsideListItem(String html, int index) {
        // 1. 找到最近的 <li 的位置
        int lastLiStart = html.lastIndexOf("<li", index);

        // 2. 找到下一个 </li> 的位置
        int nextLiEnd = html.indexOf("</li>", index);

        // 3. 基本判断：
        // 如果没找到开始或结束标签，说明肯定不在 li 内
        if (lastLiStart == -1 || nextLiEnd == -1) return false;

        // 4. 顺序判断：
        // 开始标签必须在当前位置之前，结束标签必须在当前位置之后
        if (lastLiStart < index && index < nextLiEnd) {
            // 5. 检查该 <li 之后、当前位置之前是否已有 </li> 将其闭合
            int lastLiEndBefore = html.lastIndexOf("</li>", index);
            // A "</li>" between the last "<li" and index means that item is already closed. In
            // "<li>a</li>b<li>c</li>", index 10 (on b) finds "<li" at 0 and "</li>" at 5, so it
            // returns false. Index 4 (on a) finds no earlier "</li>" (-1 ≤ 0), so it returns true.
            return lastLiEndBefore <= lastLiStart;
        }

        return false;
    }

    /**
     * Strips whitespace, U+200B–U+200D and U+FEFF, so text made only of these, including the
     * placeholders getLineInfo inserts, counts as blank; null is blank.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) return true;
        // 匹配空白字符、零宽空格(\u200B-\u200D)、零宽非阻断空格(\uFEFF)
        String bannedChar = "[\\s\u200B-\u200D\uFEFF]";
        // 将全部匹配到的banned char替换为空，再判断是否为空。
        return text.toString().replaceAll(bannedChar, "").isEmpty();
    }

    /**
     * Like isBlank, but it also strips "<br>", "<br/>" and "<br />". Other tags stay, so "<p></p>"
     * is not blank.
     */
    public static boolean isBlankHtml(CharSequence html) {
        if (html == null) return true;
        // 匹配 <br>、空白字符、零宽空格等
        String blankRegex = "(<br\\s*/?>)|[\\s\u200B-\u200D\uFEFF]";
        return html.toString().replaceAll(blankRegex, "").isEmpty();
    }

    /**
     * 辅助方法：根据逻辑文本索引找到对应的 HTML 物理索引
     *
     * @param html              完整的 HTML 字符串
     * @param plainIndexTarget  逻辑文本中的索引
     * @return 返回 HTML 中对应字符的物理下标
     */
    public static int findHtmlOffset(String html, int plainIndexTarget) {
        // A tag from '<' to the next '>' counts as zero, an entity from '&' to the next ';' counts
        // as one, '\n' and U+200B count as zero, and any other character counts as one. It returns
        // the source index where the 1-based count equals plainIndexTarget. In "<p>ab</p>", target
        // 1 gives 3 and target 2 gives 4. For an entity it returns the index of its ';'. A target
        // of 0 or past the text gives -1.
        int plainCount = 0;
        int htmlLen = html.length();
        for (int i = 0; i < htmlLen; i++) {

            char c = html.charAt(i);

            // 1. 如果遇到标签开始，跳过标签内容 (如 <p>, <span>, <b>)；没有闭合的 '>' 时按普通字符处理
            if (c == '<') {
                // A '<' or '&' with no later '>' or ';' falls through and counts as an ordinary
                // character.
                int endTag = html.indexOf('>', i + 1);
                if (endTag != -1) {
                    i = endTag; // 直接跳到标签结束位置
                    continue;   // 标签不计入 plainCount
                }
            }

            // 2. 如果遇到实体字符 (如 &nbsp; )；没有结尾的 ';' 时按普通字符处理
            if (c == '&') {
                int endEntity = html.indexOf(';', i + 1);
                if (endEntity != -1) {
                    plainCount++; // 实体通常代表一个字符
                    if (plainCount == plainIndexTarget) return endEntity;
                    i = endEntity;
                    continue;
                }
            }

            // 3. 处理普通字符：\n 和 \u200B 不计数
            if (c != '\n' && c != '\u200B') {
                plainCount++;

                // 找到目标位置
                if (plainCount == plainIndexTarget) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * getLineInfo fills every field through the ten-argument constructor. extractLine sets only
     * the three HTML slices and isOl, leaving the other fields null or 0.
     */
    public static class LineInfo {
        // 字段定义放上面，构造函数放下面
        public String lineHtml;
        public String currentLine;
        public String textAbove;
        public String textBelow;
        public String bulletReplacedLine; //该行的 html 中 的项目符或者序号已被属性替换
        public String plainAboveText;
        public String plainBelowText;
        public String currentPlainLine;
        /**
         * lineNum is the zero-based logical line from getLineIndexAt; lineCount may include
         * wrapped display lines.
         */
        public int lineNum;
        public int lineCount;
        public boolean isOl;

        public LineInfo() {
        }

        public LineInfo(String currentLine, String textAbove, String textBelow, boolean isOl) {
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.isOl = isOl;
        }

        public LineInfo(String currentLine, String textAbove, String textBelow, int lineNum, int lineCount, boolean isOl) {
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.lineNum = lineNum;
            this.lineCount = lineCount;
            this.isOl = isOl;
        }

        public LineInfo(String bulletReplacedLine, String currentLine, String textAbove, String textBelow, int lineNum, int lineCount, boolean isOl, String plainAboveText, String plainBelowText, String currentPlainLine) {
            this.bulletReplacedLine = TextUtils.isEmpty(bulletReplacedLine) ? currentLine : bulletReplacedLine;
            this.currentLine = currentLine;
            this.textAbove = textAbove;
            this.textBelow = textBelow;
            this.lineNum = lineNum;
            this.lineCount = lineCount;
            this.isOl = isOl;
            this.plainAboveText = plainAboveText;
            this.plainBelowText = plainBelowText;
            this.currentPlainLine = currentPlainLine;
        }
    }
}
