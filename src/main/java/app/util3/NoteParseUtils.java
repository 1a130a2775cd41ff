/*
 * Turns stored note data into display-ready previews, sorts note lists and highlights search hits.
 * parseNoteContent fills a note's parse bean either from a stored preview JSON or by walking the
 * delta JSON items. Delta text goes through parseTruncatedHtml and a jsoup visitor that writes
 * plain text with list markers. Emoji tags are kept as literal <emoji src="..."> text so that
 * buildEmojiSpans can later cover them with MaterialSpan spans, and trimLeadingWhitespace cleans
 * the result. sortSimpleNotes splits pinned from unpinned notes, sorts each group by the chosen
 * sort type and writes both back into the caller's list, pinned first.
 */
package app.util3;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NotePreviewBean;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.exception.NoteParseException;
import com.galtetix.notelist.ui.view.MaterialSpan;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.repository.LocalDataSource;
import org.jsoup.Jsoup;
import org.jsoup.select.NodeVisitor;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class NoteParseUtils {


    public static final String TAG = "NoteParseUtils";
    public static final String EMOJI_PLACEHOLDER = "§§EMOJI§§";

    public static int compareNotesByTitle(String left, String right) {
        String leftSafe = nullToEmpty(left);
        String rightSafe = nullToEmpty(right);

        boolean leftHasLetter = startsWithLetter(leftSafe);
        boolean rightHasLetter = startsWithLetter(rightSafe);

        if (leftHasLetter && !rightHasLetter) {
            return -1;
        }
        if (!leftHasLetter && rightHasLetter) {
            return 1;
        }

        // Both titles start with a letter here, so case is ignored: "apple" vs "Banana" compares
        // 'a' with 'b' and returns a negative value.
        if (leftHasLetter) {
            return leftSafe.compareToIgnoreCase(rightSafe);
        }

        // Titles not starting with an ASCII letter are compared by char value.
        return leftSafe.compareTo(rightSafe);
    }

    /**
     * Only A-Z and a-z count. An accented or non-Latin first character, a digit or an empty string
     * gives false.
     */
    public static boolean startsWithLetter(String value) {
        if (value.isEmpty()) {
            return false;
        }
        char ch = value.charAt(0);
        return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
    }

    /**
     * Fills item.noteParseBean in place. The lists and the attach and audio flags are reset first,
     * so parsing the same note again does not add duplicates. A non-empty previewJson that
     * converts to a bean takes priority. Otherwise item.content must hold a JSON array of objects
     * with "type" and "insert" keys. Any exception is reported and leaves the fields set so far as
     * they are.
     */
    public static void parseNoteContent(Note item) {
        try {
            if (item.noteParseBean.images != null) {
                item.noteParseBean.images.clear();
            }
            if (item.noteParseBean.todoItemList != null) {
                item.noteParseBean.todoItemList.clear();
            }
            item.noteParseBean.hasAttach = false;
            item.noteParseBean.hasAudio = false;

            StringBuilder spannableStringBuilder = new StringBuilder();
            JSONArray deltaJsonArray;
            NotePreviewBean notePreviewBean = null;

            if (!TextUtils.isEmpty(item.previewJson)) {
                notePreviewBean = NotePreviewBuilder.previewJsonToBean(item.previewJson);
            }

            if (notePreviewBean == null) {
                StringBuilder stringBuilder = new StringBuilder();
                // Fallback path: item.content is read as an array of delta items, and types other
                // than the five handled below are ignored.
                deltaJsonArray = new JSONArray(item.content);
                for (int i = 0; i < deltaJsonArray.length(); i++) {
                    JSONObject deltaItem = (JSONObject) deltaJsonArray.get(i);
                    String type = deltaItem.getString("type");
                    String data = deltaItem.getString("insert");
                    boolean isText = "text".equals(type);
                    boolean isAudio = "audio".equals(type);
                    boolean isImage = "image".equals(type);
                    boolean isTodo = "todo".equals(type);
                    boolean isAttach = "attach".equals(type);
                    if (isText) {
                        if (!TextUtils.isEmpty(data)) {
                            // Each text item is appended with a trailing newline, so text items
                            // "a" and "b" give "a\nb\n" before HTML parsing. Empty text items are
                            // skipped.
                            stringBuilder.append(data + "\n");
                        }
                    } else if (isAudio) {
                        //show the first record file
                        item.noteParseBean.hasAudio = true;
                        if (TextUtils.isEmpty(item.noteParseBean.recordPath)) {
                            item.noteParseBean.recordPath = data;
                        }
                    } else if (isImage) {
                        item.noteParseBean.images.add(data);
                    } else if (isTodo) {
                        TodoItem chkMemo = TodoItem.parseJson(data);
                        item.noteParseBean.todoItemList.add(chkMemo);
                    } else if (isAttach) {
                        item.noteParseBean.hasAttach = true;
                    }
                }
                String htmlText = stringBuilder.toString();
                // &nbsp; entities become plain spaces before parsing, and the preview is cut to
                // 100 visible characters so long notes are never parsed in full.
                htmlText = htmlText.replaceAll("&nbsp;", " ");
                Document document = parseTruncatedHtml(htmlText, 100);
                // The visitor gets head on entering a node and tail on leaving it, and writes
                // plain text into spannableStringBuilder. For <ol><li>a</li><li>b</li></ol> it
                // produces "1. a\n2. b\n".
                org.jsoup.select.NodeTraversor.traverse(new NodeVisitor() {

                    // listType holds the marker style of the most recently opened list; it is 0
                    // before any list, which gives numbered items. It is not restored when a
                    // nested list closes, so later items of the outer list keep the inner list's
                    // style.
                    public int listType;
                    // Counters for numbered and lettered markers, both starting at 1. They are
                    // shared by all lists in the note and reset only when an ol, sl or bl closes.
                    public int mOrderIndex;
                    public int mAlphaIndex;

                    {
                        mOrderIndex = 1;
                        mAlphaIndex = 1;

                    }

                    @Override
                    public void tail(Node nodes, int depth) {
                        // Closing an li ends the item's line with a newline.
                        if (nodes instanceof Element && ((Element) nodes).tagName().equals("li")) {
                            spannableStringBuilder.append("\n");
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("ul")) {
                            // Unordered lists keep no counters to reset.
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("ol")) {
                            mAlphaIndex = 1;
                            mOrderIndex = 1;
                        } else if (nodes instanceof Element && (((Element) nodes).tagName().equals("sl") || ((Element) nodes).tagName().equals("bl"))) {
                            mAlphaIndex = 1;
                            mOrderIndex = 1;
                        }
                    }

                    @Override
                    public void head(Node nodes, int depth) {
                        if (nodes instanceof TextNode) {
                            // Text nodes are trimmed, so leading and trailing spaces of each text
                            // run are dropped before appending.
                            String text = ((TextNode) nodes).text().trim();
                            spannableStringBuilder.append(text);
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("emoji")) {
                            // Emoji elements are written back as literal tag text keeping only
                            // src, so buildEmojiSpans can find and cover them afterwards.
                            spannableStringBuilder.append("<emoji src=\"").append(((Element) nodes).attr("src")).append("\">");
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("li")) {
                            // ul items get a bullet and sl items a dash. bl items get "(1). ",
                            // "(2). " and so on. ol items, and items outside any recognized list,
                            // get "1. ", "2. ".
                            if (listType == 2) {
                                spannableStringBuilder.append("\u2022 ");
                            } else if (listType == 17) {
                                spannableStringBuilder.append("- ");
                            } else if (listType == 18) {
                                spannableStringBuilder.append("(").append(mAlphaIndex).append(")").append(". ");
                                mAlphaIndex++;
                            } else {
                                spannableStringBuilder.append(mOrderIndex).append(". ");
                                mOrderIndex++;
                            }
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("ul")) {
                            listType = 2;
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("ol")) {
                            listType = 3;
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("sl")) {
                            listType = 17;
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("bl")) {
                            listType = 18;
                        } else if (nodes instanceof Element && ((Element) nodes).tagName().equals("br")) {
                            spannableStringBuilder.append("\n");
                        }
                    }
                }, document);
            } else {
                item.noteParseBean.hasAttach = notePreviewBean.isHasFile();
                item.noteParseBean.hasAudio = notePreviewBean.isHasAudio();
                String image = notePreviewBean.getImage();
                if (!TextUtils.isEmpty(image)) {
                    if (item.noteParseBean.images == null) {
                        item.noteParseBean.images = new ArrayList<>();
                    }
                    item.noteParseBean.images.add(image);
                }
                item.noteParseBean.hasMultiImages = notePreviewBean.isHasMultiImages();
                String text = notePreviewBean.getText();
                if (!TextUtils.isEmpty(text)) {
                    spannableStringBuilder.append(text);
                }
                List<TodoItem> todoItemList = notePreviewBean.getTodos();
                if (todoItemList != null && !todoItemList.isEmpty()) {
                    item.noteParseBean.todoItemList = todoItemList;
                }
            }

            // Only one trailing newline is removed, typically the one written after the last list
            // item. Emoji spans are then built and leading blanks trimmed.
            item.noteParseBean.spannableStringBuilder = buildEmojiSpans(stripTrailingNewline(spannableStringBuilder.toString()));
            item.noteParseBean.spannableStringBuilder = trimLeadingWhitespace(item.noteParseBean.spannableStringBuilder);
            // Category 0 is always unlocked, and category 1 leaves isCategoryLock as it was. Any
            // other category asks the category DAO, and a null answer also keeps the previous
            // value.
            if (item.categoryId != 0L
                    && item.categoryId != 1L) {
                Boolean locked = LocalDataSource.getInstance().getCategoryDao().isLocked(item.categoryId);
                if (locked != null) {
                    item.noteParseBean.isCategoryLock = locked;
                }
            } else if (item.categoryId == 0L) {
                item.noteParseBean.isCategoryLock = false;
            }

            // An empty or null title yields an empty builder. Otherwise the title's HTML is
            // flattened to text with emoji tags kept, then spanned and trimmed like the body.
            if (TextUtils.isEmpty(item.title)) {
                item.noteParseBean.titleSpannable = new SpannableStringBuilder();
            } else {
                String title = fromHtmlWithEmoji(item.title);
                item.noteParseBean.titleSpannable = buildEmojiSpans(title);
                item.noteParseBean.titleSpannable = trimLeadingWhitespace(item.noteParseBean.titleSpannable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (item != null) {
                QLog.debugWithTag(TAG, "noteId : " + item.id);
            }
            // Every failure is logged with the note id when there is a note, and reported as a
            // NoteParseException carrying the original message.
            NoteParseException noteParseException = new NoteParseException(e.getMessage());
            CrashReporter.reportCrash(noteParseException);
        }
    }

    /*
     * Html.fromHtml does not know <emoji>, so each <emoji> tag is replaced
     * with a placeholder before converting and put back afterwards.
     */
    public static String fromHtmlWithEmoji(String html) {
        // A null input returns an empty string.
        if (html == null) {
            return "";
        }

        // Each full tag (group 0) is saved in order while its text is swapped for
        // EMOJI_PLACEHOLDER, so Html.fromHtml sees only plain text there.
        List<String> emojiList = new ArrayList<>();
        String pattern = "<emoji src=\"(.*?)\">";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(html);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            emojiList.add(m.group(0));
            m.appendReplacement(result, EMOJI_PLACEHOLDER);
        }
        m.appendTail(result);

        Spanned spanned = Html.fromHtml(result.toString(), Html.FROM_HTML_MODE_LEGACY);
        String string = spanned.toString();

        // replaceFirst restores placeholders left to right, so the n-th saved tag goes back into
        // the n-th placeholder. For <b>Hi</b><emoji src="x"> the result is Hi<emoji src="x">.
        for (String emoji : emojiList) {
            string = string.replaceFirst(EMOJI_PLACEHOLDER, emoji);
        }

        return string;
    }

    /**
     * Removes at most one newline, so "a\n\n" becomes "a\n". Null passes through.
     */
    public static String stripTrailingNewline(String value) {
        if (value == null) {
            return null;
        }
        if (value.endsWith("\n")) {
            return value.substring(0, value.length() - 1);
        }
        return value;
    }

    /*
     * Covers each <emoji> tag with a span that shows the emoji.
     * */
    public static SpannableStringBuilder buildEmojiSpans(String spanned) {
        // The matcher runs on the same string the builder was built from, so match offsets map
        // directly onto builder positions.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
        String pattern = "<emoji src=\"(.*?)\">";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(spanned);
        while (m.find()) {
            // Group 1 is the src value, stored as the span's material name. The span covers the
            // whole tag text, and the lazy match keeps two tags on one line separate.
            String group = m.group(1);
            int start = m.start();
            int end = m.end();
            MaterialSpan span = new MaterialSpan();
            span.setMaterialName(group);
            stringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Reorders noteList in place, so the list must be mutable. A null or empty list or a null
     * sortType leaves it untouched. Pinned notes always come before unpinned ones, whatever the
     * sort type.
     */
    public static void sortSimpleNotes(List<SimpleNote> noteList, Constants.SortType sortType, long categoryId) {
        if (noteList == null || noteList.isEmpty() || sortType == null) {
            return;
        }

        List<SimpleNote> pinnedList = new ArrayList<>();
        List<SimpleNote> unpinnedList = new ArrayList<>();

        for (SimpleNote note : noteList) {
            if (note.isPinned()) {
                pinnedList.add(note);
            } else {
                unpinnedList.add(note);
            }
        }

        // 置顶分组排序
        Comparator<SimpleNote> pinnedComparator;
        // 未置顶分组排序
        Comparator<SimpleNote> unpinnedComparator;
        // Custom order sorts by descending sort keys chosen by category. Categories 1, -3 and -4
        // each have their own key pair, and every other id uses the category keys.
        if (sortType == Constants.SortType.SORT_TYPE_CUSTOM) {
            if (categoryId == 1L) {
                pinnedComparator = Comparator.comparingLong(new PinnedSortKey()).reversed();
                unpinnedComparator = Comparator.comparingLong(new DefaultSortKey()).reversed();
            } else if (categoryId == -3L) {
                pinnedComparator = Comparator.comparingLong(new FavoritePinnedSortKey()).reversed();
                unpinnedComparator = Comparator.comparingLong(new FavoriteDefaultSortKey()).reversed();
            } else if (categoryId == -4L) {
                pinnedComparator = Comparator.comparingLong(new StarPinnedSortKey()).reversed();
                unpinnedComparator = Comparator.comparingLong(new StarDefaultSortKey()).reversed();
            } else {
                pinnedComparator = Comparator.comparingLong(new CategoryPinnedSortKey()).reversed();
                unpinnedComparator = Comparator.comparingLong(new SimpleNoteSortKey()).reversed();
            }
            // List.sort is stable, so notes with equal keys keep their incoming relative order.
            pinnedList.sort(pinnedComparator);
            unpinnedList.sort(unpinnedComparator);

        } else {
            // 非自定义排序时，置顶内部按置顶时间倒序
            pinnedList.sort(Comparator.comparingLong(SimpleNote::getPinnedTime).reversed());
            // Sort types not listed fall back to newest-created first, the same as
            // SORT_TYPE_CREATE_TIME_DESC.
            switch (sortType) {
                case SORT_TYPE_CREATE_TIME_DESC:
                    unpinnedComparator = Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
                    break;
                case SORT_TYPE_CREATE_TIME_ASC:
                    unpinnedComparator = Comparator.comparingLong(SimpleNote::getCreatedTime);
                    break;
                case SORT_TYPE_MODIFY_TIME_DESC:
                    unpinnedComparator = Comparator.comparingLong(SimpleNote::getLastModification).reversed();
                    break;
                case SORT_TYPE_MODIFY_TIME_ASC:
                    unpinnedComparator = Comparator.comparingLong(SimpleNote::getLastModification);
                    break;
                case SORT_TYPE_NAME_DESC:
                    // Name sorts use compareNotesByTitle. Ascending puts letter-initial titles
                    // first. Descending negates the whole result, so non-letter titles come first
                    // and lettered ones run Z to A.
                    unpinnedComparator = (a, b) -> compareTitleDesc(a, b);
                    break;
                case SORT_TYPE_NAME_ASC:
                    unpinnedComparator = (a, b) -> compareTitleAsc(a, b);
                    break;
                default:
                    // 默认按创建时间倒序
                    unpinnedComparator = Comparator.comparingLong(SimpleNote::getCreatedTime).reversed();
            }
            unpinnedList.sort(unpinnedComparator);
        }

        // 合并并写回原列表
        noteList.clear();
        // The list is cleared only after both groups are built, so every note is held in the two
        // temporary lists while it is empty.
        noteList.addAll(pinnedList);
        noteList.addAll(unpinnedList);
    }

    /**
     * Uses category 1's custom keys when sortType is SORT_TYPE_CUSTOM.
     */
    public static void sortSimpleNotesDefault(List<SimpleNote> noteList, Constants.SortType sortType) {
        sortSimpleNotes(noteList, sortType, 1L);
    }

    /**
     * Deletes the leading blank run from the builder itself and returns the same instance, and
     * spans after the cut shift left with the text. A no-break space, a space and "hi" leave just
     * "hi".
     */
    public static SpannableStringBuilder trimLeadingWhitespace(SpannableStringBuilder builder) {
        if (builder == null || builder.length() == 0) {
            return builder;
        }
        int index = 0;
        while (index < builder.length() && isBlankChar(builder.charAt(index))) {
            index++;
        }
        if (index > 0) {
            builder.delete(0, index);
        }
        return builder;
    }

    /**
     * The no-break space is listed explicitly because Character.isWhitespace does not treat U+00A0
     * as whitespace.
     */
    public static boolean isBlankChar(char value) {
        return Character.isWhitespace(value)
                || value == '\u00a0'
                || value == '\u3000';
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Maps null to an empty string. There is no emoji placeholder step here, so emoji tags are
     * left to Html.fromHtml alone.
     */
    public static String htmlToPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    public static int compareTitleDesc(SimpleNote a, SimpleNote b) {
        // Negates the ascending comparison, so the same title rules apply in reverse.
        return -compareNotesByTitle(a.getTitle(), b.getTitle());
    }

    public static int compareTitleAsc(SimpleNote a, SimpleNote b) {
        return compareNotesByTitle(a.getTitle(), b.getTitle());
    }

    /**
     * 在文本中高亮显示所有匹配的关键词（不区分大小写）。
     */
    public static void highlightKeyword(SpannableStringBuilder content, TextView tv, String keyword) {
        // A null view or null content returns without setting any text. An empty keyword, no match
        // or any error shows the content unchanged.
        if (tv == null || content == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            tv.setText(content, TextView.BufferType.SPANNABLE);
            return;
        }
        try {
            QLog.debugWithTag(TAG, "highlightKeyword keyword : " + keyword);
            QLog.debugWithTag(TAG, "highlightKeyword original : " + content.toString());
            // Spans are set on a copy, so the caller's content is not changed by this method.
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // Matching ignores case by lower-casing both sides. Positions found in the lowered
            // string are applied to the copy.
            String originStr = style.toString().toLowerCase();
            String keywordLower = keyword.toLowerCase();
            int fromIndex = 0;
            int startPos = originStr.indexOf(keywordLower);
            if (startPos == -1) {
                tv.setText(content, TextView.BufferType.SPANNABLE);
                return;
            }
            // The search resumes after each hit, so hits never overlap. "Abcabc" with "BC"
            // highlights indexes 1 and 4, while "aaa" with "aa" highlights only index 0.
            while (startPos != -1) {
                // Each hit gets its own span object, because setting one span again moves it
                // rather than adding a second range.
                BackgroundColorSpan colorSpan = new BackgroundColorSpan(EditorSpanUtils.resolveThemeColor(tv.getContext(), R.attr.search_high_light));
                style.setSpan(colorSpan, startPos, startPos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //continue search
                fromIndex = startPos + keyword.length();
                startPos = originStr.indexOf(keywordLower, fromIndex);
            }
            tv.setText(style, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "highlightKeyword error : " + e.getMessage());
            tv.setText(content, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 过滤掉不支持的 HTML 标签，截取到 maxLength 个可见字符后解析为 Document。
     */
    public static Document parseTruncatedHtml(String rawHtml, int maxLength) {
        // Null or empty input gives an empty jsoup document.
        if (rawHtml == null || rawHtml.isEmpty()) {
            return Jsoup.parse("");
        }
        // 单次正则：去掉所有不在保留名单内的标签（含自闭合标签）
        rawHtml = rawHtml.replaceAll("<(?!/?(emoji|li|ul|ol|sl|bl|br)(\\s|>|/))[^>]*>", "");
        int len = rawHtml.length();
        int visibleCount = 0;
        int i = 0;
        // Counts only characters outside tags, skipping each tag whole, and stops right after the
        // maxLength-th visible character. With maxLength 2, "<li>abc</li>" is cut to "<li>ab".
        while (i < len && visibleCount < maxLength) {
            char c = rawHtml.charAt(i);
            if (c == '<') {
                while (i < len && rawHtml.charAt(i) != '>') {
                    i++;
                }
                // An unclosed '<' consumes the rest of the string, and this guard keeps i at len.
                if (i < len) {
                    i++;
                }
            } else {
                visibleCount++;
                i++;
            }
        }
        // Jsoup closes tags left open by the cut. Entities such as &amp; count as several visible
        // characters in the loop above.
        return Jsoup.parse(rawHtml.substring(0, i));
    }
}
